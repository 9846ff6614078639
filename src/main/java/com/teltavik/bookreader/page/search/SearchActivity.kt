/*
 * Runs the book search screen. A keyword from the keyboard's search action, a history or hot-tag
 * tap, or the launch intent goes to onString2Search, which records it as history and calls
 * getListData to ask SearchVM for a page. Results come back through the searchState subscription
 * made in initPresenter and go to withBookListData or showErr, while recommendState fills the
 * hot-tag and recommended-book panels. mIsRefresh, mPageNum and lastSearchKey are shared state:
 * each request sets mIsRefresh first, and the response handlers read it to finish either the
 * refresh or the load-more and to replace or append results.
 */
package com.teltavik.bookreader.page.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.SearchHistoryListAdapter
import com.teltavik.bookreader.adapter.SearchListAdapter
import com.teltavik.bookreader.adapter.SearchRecommendBookAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.SearchHistoryBean
import com.teltavik.bookreader.bean.res.BookSearchResponse
import com.teltavik.bookreader.databinding.ActivitySearchBinding
import com.teltavik.bookreader.engine.IpBanEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.setOnTapCallback
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SearchState
import com.teltavik.bookreader.util.DeeplinkUtils
import com.teltavik.bookreader.util.SoftKeyboardUtils
import com.teltavik.bookreader.vm.SearchVM
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.MaxLineFlexboxLayoutManager
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter

class SearchActivity : BaseVBActivity<ActivitySearchBinding>(), MavericksView {

    companion object {
        private const val KEY_LAST_PAGE = "lastPage"
        private const val KEY_KEYWORD = "key_keyword"

        /**
         * Stores the previous page by its name for the page-view log in onDestroy. The default
         * empty keyword means initViews starts no search on launch.
         */
        fun start(context: Context, lastPage: EventPage, keyword: String = "") {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(KEY_LAST_PAGE, lastPage.name())
            intent.putExtra(KEY_KEYWORD, keyword)
            context.startActivity(intent)
        }
    }

    /**
     * 加载更多
     */
    private lateinit var mClassicsFooter: ClassicsFooter

    /**
     * 历史记录adapter
     */
    lateinit var mSearchHistoryListAdapter: SearchHistoryListAdapter

    /**
     * 搜索结果adapter
     */
    private lateinit var mSearchListAdapter: SearchListAdapter

    /**
     * 搜索结果book总数
     */
    private var mTotal = 0

    /**
     * 页面停留时间计算起始
     */
    private var startTime: Long = 0

    /**
     * 搜索结果数据结合
     */
    private var mSearchList = ArrayList<BookBean>()

    /**
     * 搜索历史
     */
    val mSearchHistoryList = ArrayList<SearchHistoryBean>()

    /**
     * 是否是刷新操作
     */
    private var mIsRefresh = true

    /**
     * 当前加载页数
     */
    private var mPageNum = 1
    /**
     * Hot-tag entries reuse SearchHistoryBean so hotTagsAdapter can share the history adapter
     * class; each name is stored with a leading "#" (see initPresenter).
     */
    private val hostTagsList = ArrayList<SearchHistoryBean>()
    /**
     * Full recommended-book list from the last successful recommend response; recommend taps index
     * into this list, not into the shown subset.
     */
    val recommendBookList = ArrayList<BookBean>()
    /**
     * The first third of recommendBookList, which is what the recommend adapter is given.
     */
    val recommendBookList4Show = ArrayList<BookBean>()

    private val viewModel: SearchVM by viewModel()

    /**
     * Keyword of the most recent request. Load-more reuses it, the deeplink jump passes it, and
     * eventPage falls back to it when the edit text can't be read.
     */
    private var lastSearchKey: String = ""

    override fun initViews(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()
        viewBinding?.tvHistory.appFontMedium()
        viewBinding?.tvHistoryDelete.appFont()
        viewBinding?.etSearch.appFont()
        viewBinding?.tvRecommend.appFont()
        viewBinding?.tvHotTags.appFont()
        viewBinding?.llEmpty?.noDataTxt.appFontMedium()
        // Searches only when the trimmed text is non-empty, so a blank box ignores the search key;
        // each accepted search is logged with its keyword.
        viewBinding?.etSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val key = viewBinding?.etSearch?.text?.toString()?.trim()
                if (!key.isNullOrEmpty()) {
                    onString2Search(key)
                    // log
                    EventEngine.log(name = EventName.click(EventPoint.search_button_search_default),
                        params = bundleOf(
                            "key_keyword" to key
                        )
                    )
                }
            }
            // Returning false leaves the editor action unconsumed, so the system's default
            // handling still runs.
            false
        }

        viewBinding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 控制清空按钮显示和隐藏
                viewBinding?.icSearchClear?.isVisible = (s?.length ?: 0) > 0
                // The recommend panel is shown exactly while the box is empty. Typing, or setText
                // in onString2Search, hides it.
                viewBinding?.nsvRecommend?.isVisible = s?.isNotEmpty() != true
                // Clearing the box also hides the results list, divider and empty view, so only
                // the recommend panel remains.
                if (s.isNullOrEmpty()) {
                    viewBinding?.srlSearch?.isVisible = false
                    viewBinding?.vLine?.isVisible = false
                    viewBinding?.llEmpty?.root?.isVisible = false
                }
            }
        })

        // Retry behaves like a pull-to-refresh: getListData reads the current text and requests
        // page 1.
        viewBinding?.errorView?.setOnRetryCallback(eventPage) {
            mIsRefresh = true
            getListData()
        }

        viewBinding?.run {
            icSearchClear.setOnClickListener(SearchClearInputTapListener(icSearchClear, this@SearchActivity))
            ivBack.setOnClickListener(SearchBackTapListener(ivBack, this@SearchActivity))
            tvHistoryDelete.setOnClickListener(SearchClearHistoryTapListener(tvHistoryDelete, this@SearchActivity))
        }

        //历史
        viewBinding?.rvHistory?.layoutManager = MaxLineFlexboxLayoutManager(this).also {
            it.setMaxLine(2)
        }
        mSearchHistoryListAdapter =
            SearchHistoryListAdapter(mContext = this, mList = mSearchHistoryList)
        viewBinding?.rvHistory?.adapter = mSearchHistoryListAdapter
        mSearchHistoryListAdapter.setOnItemClickListener(object :
            SearchHistoryListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, query: SearchHistoryBean) {
                onHistoryClick(query)
            }
        })
        //热搜标签
        viewBinding?.rvHotTags?.layoutManager = MaxLineFlexboxLayoutManager(this).also {
            it.setMaxLine(2)
        }
        // Hot tags use the same adapter class and the same click path as history, plus a log.
        // Because their names carry the "#" prefix, the search text sent includes it.
        val hotTagsAdapter = SearchHistoryListAdapter(mContext = this, mList = hostTagsList)
        hotTagsAdapter.setOnItemClickListener(object :
            SearchHistoryListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, query: SearchHistoryBean) {
                onHistoryClick(query)
                // log
                EventEngine.log(name = EventName.click(EventPoint.search_recom_search_default),
                    params = bundleOf(
                        "recom_words" to (query.name ?: "")
                    )
                )
            }
        })
        viewBinding?.rvHotTags?.adapter = hotTagsAdapter
        // The repository result is cast to ArrayList. The history section is shown only when at
        // least one record exists at launch.
        val allSearchHistoryList =
            BookRepository.getInstance().allSearchHistory as ArrayList<SearchHistoryBean>
        viewBinding?.llSearchHistory?.isVisible = if (allSearchHistoryList.size > 0) {
            mSearchHistoryList.addAll(allSearchHistoryList)
            mSearchHistoryListAdapter.notifyDataSetChanged()
            true
        } else {
            false
        }
        // SmartRefreshLayout
        viewBinding?.srlSearch?.setRefreshHeader(com.teltavik.bookreader.widget.RefreshHeader(this))
        // Kept in a field so the refresh listener can clear its no-more-data flag before
        // reloading.
        mClassicsFooter = ClassicsFooterWrap(this)
        viewBinding?.srlSearch?.setRefreshFooter(mClassicsFooter)

        viewBinding?.srlSearch?.setOnRefreshListener {
            mIsRefresh = true
            mClassicsFooter.setNoMoreData(false)
            getListData()
        }
        viewBinding?.srlSearch?.setOnLoadMoreListener {
            // When every result is already loaded (list size at or above mTotal), the load-more
            // spinner is closed and no request is sent.
            if (mSearchList.size >= mTotal) {
                viewBinding?.srlSearch?.finishLoadMore()
            } else {
                mIsRefresh = false
                getListData()
            }
        }

        viewBinding?.rvSearch?.layoutManager = WrapLinearLayoutManager(this)
        mSearchListAdapter = SearchListAdapter(this, mSearchList)
        viewBinding?.rvSearch?.adapter = mSearchListAdapter

        mSearchListAdapter.setOnItemClickListener(object :
            SearchListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, book: BookBean) {
                // Passes mSearchList itself plus the current edit-text content as keyword. That
                // text can differ from lastSearchKey if it was edited after the last search.
                BookDetailActivity.start(context = this@SearchActivity,
                    list = mSearchList,
                    position = position,
                    lastPageName = EventPage.Search(
                        isResult = true,
                        keyword = viewBinding?.etSearch?.text.toString()
                    ),
                    keyword = viewBinding?.etSearch?.text.toString()
                )
                // log
                EventEngine.log(name = EventName.click(EventPoint.result_card_search_default),
                    params = bundleOf(
                        "bid" to (book.id ?: ""),
                        "title" to (book.title ?: ""),
                        "order" to position.toString(),
                        "keywords" to (viewBinding?.etSearch?.text?.toString() ?: "")
                    )
                )
            }
        })

        viewBinding?.rvRecommend?.run {
            layoutManager = WrapLinearLayoutManager(this@SearchActivity)
            adapter = SearchRecommendBookAdapter {
                // Works on a copy so the swap below never reorders recommendBookList.
                val showList = ArrayList<BookBean>(recommendBookList)
                val index = recommendBookList.indexOf(it)
                // For a tapped book not already at index 5, it is swapped into slot 5 of the copy
                // when the list has more than five books. Detail then opens at 5. Example: 9
                // books, tap index 2, so showList[5] becomes the tapped book, showList[2] the book
                // that was at 5, and nextIndex is 5. With five or fewer books no swap happens and
                // nextIndex equals index.
                if (index != 5) {
                    if(index in recommendBookList.indices && recommendBookList.size > 5){
                        val displacedBook = showList[5]
                        showList[5] = it
                        showList[index] = displacedBook
                    }
                    val nextIndex = showList.indexOf(it)
                    BookDetailActivity.start(
                        context = this@SearchActivity,
                        list = showList,
                        position = nextIndex,
                        lastPageName = EventPage.Search(
                            isResult = false,
                            keyword = null
                        )
                    )
                } else {
                    BookDetailActivity.start(
                        context = this@SearchActivity,
                        list = showList,
                        position = index,
                        lastPageName = EventPage.Search(
                            isResult = false,
                            keyword = null
                        )
                    )
                }
            }
        }
        viewBinding?.run { ivRefresh.setOnClickListener(SearchRecommendRefreshTapListener(ivRefresh, this@SearchActivity)) }
        // The extra is removed before searching, so later reads of this intent find no keyword and
        // don't repeat the search.
        val key = intent.getStringExtra(KEY_KEYWORD)
        if (!key.isNullOrEmpty()) {
            intent.removeExtra(KEY_KEYWORD)
            onString2Search(key)
        }
    }

    /**
     * Recomputed on each read. isResult is true whenever the box holds any text, even before a
     * search was sent.
     */
    override val eventPage: EventPage get() {
        val keyword = (viewBinding?.etSearch?.text?.toString() ?: lastSearchKey)
        return EventPage.Search(
            isResult = keyword.isNotEmpty(),
            keyword = keyword
        )
    }

    private fun addPage(page: Int, pageSize: Int, dest: ArrayList<BookBean>) {
        var i = page * pageSize
        val end = pageSize + i
        while (i < end) {
            dest.add(recommendBookList[i])
            i++
        }
    }

    private fun onHistoryClick(query: SearchHistoryBean) {
        val text = query.name ?: return
        onString2Search(text)
    }

    /**
     * Moves the cursor to the end of the filled text. Saving history updates the time of an
     * existing record with the same name instead of adding a duplicate. Then it resets to a fresh
     * page-1 request and clears the no-more-data state.
     */
    private fun onString2Search(string: String) {
        viewBinding?.etSearch?.setText(string)
        viewBinding?.etSearch?.setSelection(string.length.coerceAtLeast(0))
        mSearchListAdapter.setKeyword(string)
        val searchHistoryBean =
            SearchHistoryBean().also { it.name = string; it.searchTime = System.currentTimeMillis() }
        val history = BookRepository.getInstance().getSearchHistory(searchHistoryBean.name)
        if (history == null) {
            BookRepository.getInstance().saveSearchHistory(searchHistoryBean)
        } else {
            history.searchTime = System.currentTimeMillis()
            BookRepository.getInstance().saveSearchHistory(history)
        }
        mIsRefresh = true
        viewBinding?.srlSearch?.setNoMoreData(false)
        getListData()
    }

    /**
     * Handles a searchState success. isSucceed false lands in the else branch: code 20003 gets the
     * empty view with the server message, and other failures get the error view or a toast.
     */
    private fun withBookListData(data: BookSearchResponse) {
        if (data.isSucceed) {
            // A non-empty routerUrl ends the pending refresh or load-more, opens the deeplink and
            // returns at once. The result list and the empty view are skipped for this response.
            if(!data.data?.routerUrl.isNullOrEmpty()){
                if (mIsRefresh) viewBinding?.srlSearch?.finishRefresh() else viewBinding?.srlSearch?.finishLoadMore()
                DeeplinkUtils.jump(this, data.data?.routerUrl, false, lastSearchKey)
                return
            }
            viewBinding?.errorView?.run {
                reset()
                hide()
            }
            viewBinding?.nsvRecommend?.isVisible = false
            viewBinding?.srlSearch?.setEnableRefresh(true)
            viewBinding?.srlSearch?.setEnableLoadMore(true)
            // A missing page or rows counts as an empty page, and a missing total counts as 0.
            val nsList = data.data?.bookPage?.rows ?: arrayListOf()
            mTotal = data.data?.bookPage?.total ?: 0
            // A refresh replaces the accumulated list and a load-more appends to it. In both cases
            // the matching refresh-layout spinner is closed.
            if (mIsRefresh) {
                viewBinding?.srlSearch?.finishRefresh()
                mSearchList.clear()
            } else {
                viewBinding?.srlSearch?.finishLoadMore()
            }
            mSearchList.addAll(nsList)
            // Advanced after every successful page. getListData resets it to 1 on refresh, so a
            // refresh loads page 1 and leaves 2 for the next load-more.
            mPageNum++
            mSearchListAdapter.notifyDataSetChanged()
            // Once the accumulated count equals the server total, the footer switches to
            // no-more-data. Example: total 3 and 3 rows received, so no further load-more is
            // offered.
            if (mSearchList.size == mTotal) {
                viewBinding?.srlSearch?.setNoMoreData(true)
            }
            // With no results the list and divider are hidden and the no-data image and text are
            // shown in their place.
            if (mSearchList.size <= 0) {
                viewBinding?.vLine?.isVisible = false
                viewBinding?.srlSearch?.isVisible = false
                viewBinding?.llEmpty?.noDataImg?.setImageResource(R.mipmap.search_no_data_img_bg)
                viewBinding?.llEmpty?.noDataTxt?.setText(R.string.search_none)
                viewBinding?.llEmpty?.root?.isVisible = true
            } else {
                viewBinding?.vLine?.isVisible = true
                viewBinding?.srlSearch?.isVisible = true
                viewBinding?.llEmpty?.root?.isVisible = false
            }
            // log
            EventEngine.log(name = EventName.show(EventPoint.result_search_default),
                params = bundleOf(
                    "num" to mTotal.toString(),
                    "keywords" to (viewBinding?.etSearch?.text?.toString() ?: "")
                )
            )
        } else {
            // This code disables both pull gestures, so the empty view can't be pulled to reload.
            if(data.code == 20003){
                // 空结果状态
                viewBinding?.srlSearch?.setEnableLoadMore(false)
                viewBinding?.srlSearch?.setEnableRefresh(false)
                viewBinding?.llEmpty?.noDataTxt?.text = data.msg
                viewBinding?.llEmpty?.noDataImg?.setImageResource(R.mipmap.history_no_data_bg)
                viewBinding?.srlSearch?.isVisible = false
                viewBinding?.llEmpty?.root?.isVisible = true
                viewBinding?.errorView?.hide()
            }else {
                // Other failures keep the list visible if it has items. The full error view
                // appears only when a refresh failed with nothing to show; otherwise the message
                // is toasted.
                viewBinding?.srlSearch?.isVisible = mSearchList.isNotEmpty()
                viewBinding?.llEmpty?.root?.isVisible = false

                if (mIsRefresh && mSearchList.isEmpty()) {
                    viewBinding?.errorView?.show()
                } else {
                    ToastUtils.show(data.msg)
                }
            }
            if (mIsRefresh) {
                viewBinding?.srlSearch?.finishRefresh()
            } else {
                viewBinding?.srlSearch?.finishLoadMore()
            }
        }
    }

    /**
     * Builds one search request from the shared state and sends it; the response arrives later
     * through the searchState subscription.
     */
    private fun getListData() {
        // Refresh and retry read the keyword from the edit text. Load-more keeps the keyword of
        // the previous request.
        val keyword = if (mIsRefresh) viewBinding?.etSearch?.text.toString() else lastSearchKey
        SoftKeyboardUtils.hideSoftKeyboard(viewBinding?.etSearch)
        if (mIsRefresh) {
            mPageNum = 1
            // When the keyword changed, old results are removed at once, so they don't stay on
            // screen while the new request is pending.
            if(lastSearchKey != keyword && mSearchList.isNotEmpty()){
                val count = mSearchList.size
                mSearchList.clear()
                mSearchListAdapter.notifyItemRangeRemoved(0, count)
            }
        }
        // Updated before the request, so the response handlers and the deeplink jump see the
        // keyword actually sent.
        lastSearchKey = keyword
        viewModel.search(mPageNum, keyword)
    }

    /**
     * Subscribes to both state slices before getRecommend runs. uniqueOnly() delivers a state
     * value only when it differs from the last one delivered.
     */
    override fun initPresenter() {
        viewModel.onEach(SearchState::recommendState, uniqueOnly()) {
            if (it is NetworkState.Succeed) {
                val data = it.result.data
                // Tags and books are replaced only by non-empty lists, so an empty response keeps
                // the previous entries. Panel visibility follows whatever the lists hold
                // afterwards.
                if (!data?.tags.isNullOrEmpty()) {
                    hostTagsList.clear()
                    hostTagsList.addAll(data?.tags!!.map {
                        SearchHistoryBean().also { bean -> bean.name = "#${it}" }
                    })
                    viewBinding?.rvHotTags?.adapter?.notifyDataSetChanged()
                }
                viewBinding?.clHotTags?.isVisible = hostTagsList.isNotEmpty()
                if (!data?.books.isNullOrEmpty()) {
                    recommendBookList.clear()
                    recommendBookList.addAll(data?.books!!)
                    // Integer division: 18 books show 6, and fewer than 3 books give pageSize 0
                    // and an empty shown list.
                    val pageSize = recommendBookList.size / 3
                    recommendBookList4Show.clear()
                    recommendBookList4Show.addAll(recommendBookList.subList(0, pageSize))
                    (viewBinding?.rvRecommend?.adapter as? SearchRecommendBookAdapter)?.setData(
                        recommendBookList4Show
                    )
                }
                viewBinding?.clRecommend?.isVisible = recommendBookList.isNotEmpty()
            }
            // An error whose message equals IpBanEngine's non-empty message hides both recommend
            // and results and shows that message in the empty view. Other recommend errors change
            // nothing on screen.
            if (it is NetworkState.Error && !IpBanEngine.getMsg().isNullOrEmpty() && it.msg == IpBanEngine.getMsg() ) {
                //ip限制了
                viewBinding?.nsvRecommend?.isVisible = false
                viewBinding?.srlSearch?.isVisible = false
                viewBinding?.llEmpty?.noDataTxt?.text = it.msg
                viewBinding?.llEmpty?.noDataImg?.setImageResource(R.mipmap.history_no_data_bg)
                viewBinding?.llEmpty?.root?.isVisible = true
            }
        }
        // Loading shows the dialog, subject to showLoading's check. Success and error both dismiss
        // it after handling.
        viewModel.onEach(SearchState::searchState, uniqueOnly()) {
            if (it is NetworkState.Succeed) {
                withBookListData(it.result)
                hideLoading()
            } else if (it is NetworkState.Error) {
                showErr(it.msg)
                hideLoading()
            } else if (it is NetworkState.Loading) {
                showLoading()
            }
        }
        viewModel.getRecommend()
    }

    override fun onStop() {
        SoftKeyboardUtils.hideSoftKeyboard(this)
        super.onStop()
    }

    /**
     * The duration counts from initViews. last_page prefers the name passed to start and falls
     * back to EventEngine.lastPage. This page is then stored as lastPage for the next page to
     * report.
     */
    override fun onDestroy() {
        super.onDestroy()
        // log
        val duration = System.currentTimeMillis() - startTime
        val lastPage = intent?.getStringExtra(KEY_LAST_PAGE) ?: EventEngine.lastPage.name()
        EventEngine.log(name = EventName.pv(EventPoint.search_search_default),
            params = bundleOf(
                "duration" to duration.toString(),
                "last_page" to lastPage
            )
        )
        EventEngine.lastPage = eventPage
    }

    override fun showLoading() {
        // The loading dialog is skipped when the results panel is in use (recommend hidden) and
        // the list already has items.
        if (viewBinding?.nsvRecommend?.isVisible == false && mSearchListAdapter.itemCount > 0) {
            return
        }
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * A failed refresh hides recommend and the empty view. It shows the error view when there are
     * no results, or keeps the list and toasts when results exist. A failed load-more only closes
     * the footer spinner and toasts.
     */
    override fun showErr(err: String?) {
        if (mIsRefresh) {
            viewBinding?.nsvRecommend?.isVisible = false
            viewBinding?.llEmpty?.root?.isVisible = false
            if (mSearchList.isEmpty()) {
                viewBinding?.srlSearch?.isVisible = false
                viewBinding?.errorView?.show()
            } else {
                viewBinding?.srlSearch?.isVisible = true
                ToastUtils.show(err)
            }
            viewBinding?.srlSearch?.finishRefresh()
        } else {
            viewBinding?.srlSearch?.finishLoadMore()
            ToastUtils.show(err)
        }
    }

    /**
     * Left empty: every screen update is driven by the onEach subscriptions in initPresenter.
     */
    override fun invalidate() {}
}
