/*
 * Shows one category tab of book lists: styled recommendation slots on top, a horizontal row of
 * tags, and a paged list of books filtered by the chosen tag. Two presenters feed it. The
 * recommendations reply supplies both the slot rows and the tag list, and getListData sends
 * nothing until tags exist, so the first book request waits for that reply. Pull-to-refresh, the
 * error view's retry, tag clicks and showTag set mIsRefresh and reload from page one, while
 * load-more and near-end scrolling append further pages that withBookListData merges by book id. A
 * tag whose list comes back empty is removed and the previous tag is selected again; favourite
 * changes are copied into both lists, and resume-to-pause time is logged as a page view.
 */
package com.teltavik.bookreader.page.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.BookListAdapterV2
import com.teltavik.bookreader.adapter.BookListStyleAdapter
import com.teltavik.bookreader.adapter.TagAdapter
import com.teltavik.bookreader.base.BaseVBFragment
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.bean.BookListRecommendsBean
import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.databinding.FragmentBookListContentV2Binding
import com.teltavik.bookreader.engine.CollectStateObserver
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isAddedSafely
import com.teltavik.bookreader.net.data.presenter.BookListPresenter
import com.teltavik.bookreader.net.data.presenter.BookListRecommendsPresenter
import com.teltavik.bookreader.net.data.view.BookListRecommendsView
import com.teltavik.bookreader.net.data.view.BookListView
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.util.LogUtil
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.SimpleDividerDecoration
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * type is the category sent as "type" in book-list requests, and plus one in recommendation
 * requests; it is saved and restored across recreation.
 */
class BookListContentFragment(private var type: Int = 0) :
    BaseVBFragment<FragmentBookListContentV2Binding>() {
    /**
     * 是否在加载中
     */
    private var isLoading: Boolean = false
    /**
     * Total book count from the last successful list reply; compared with mBookList.size to decide
     * whether more pages exist.
     */
    private var mTotalBookSize = 0

    /**
     * 上一个tag
     */
    private var preTagStr: String = BookApplication.instance.getString(R.string.txt_all)

    private var mBookListPresenter: BookListPresenter? = null
    private var mTagAdapter: TagAdapter? = null
    private var bookListStyleAdapter: BookListStyleAdapter? = null

    private var mBookListAdapter: BookListAdapterV2? = null
    /**
     * Assigned in initView; the retry and refresh callbacks reset its no-more-data state.
     */
    private lateinit var mClassicsFooter: ClassicsFooter
    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    /**
     * All books loaded for the current tag, in display order; the whole list is also passed to the
     * detail page with the clicked position.
     */
    private val mBookList = arrayListOf<BookBean>()
    /**
     * The style adapter was given this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private val mBookListRecommendsList = arrayListOf<BookListRecommendsBean.BookListStyleBean>()

    private var mBookListRecommendsPresenter: BookListRecommendsPresenter? = null

    /**
     * Tag row contents; empty until a recommendations reply with style-three tags arrives, and
     * while empty getListData sends nothing.
     */
    private val mTagList: ArrayList<TagBean> = arrayListOf()
    /**
     * True when the next book-list reply should replace the list from page one, false when it
     * should be appended; a successful refresh reply sets it back to false.
     */
    private var mIsRefresh = true

    /**
     * Name of the selected tag; the localized "all" value is sent as an empty tag filter.
     */
    private var mTagStr: String = BookApplication.instance.getString(R.string.txt_all)

    /**
     * Page index of the last request; a refresh resets it to 1 and load-more advances it, skipping
     * 2.
     */
    private var mPageNum = 1

    /**
     * Start of the current visible period, reset on resume and after each logged page view.
     */
    private var startTime = System.currentTimeMillis()


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    /**
     * Restores type before the base class's onCreate runs; a bundle without a "type" key gives 0,
     * and a thrown error keeps the constructor value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        runCatching {
            type = savedInstanceState?.getInt("type") ?: type
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {

        viewBinding?.let {
            // 设置缺省页文字的样式
            viewBinding!!.noDataLl.noDataTxt.appFontMedium()
            val page = EventPage.Discover(type)
            // 网络异常时点击重试的操作
            it.errorView.setOnRetryCallback(page) {
                // The dialog is closed when the recommendations presenter replies or hides its
                // loading.
                showLoadingDialog()
                mIsRefresh = true
                // Clears the footer's end state so load-more works again after the reload.
                mClassicsFooter.setNoMoreData(false)
                getListData()
                mBookListRecommendsPresenter?.getBookListRecommends(type.plus(1))
            }
        }

        //下拉刷新
        mSmartRefreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refresh)
        mSmartRefreshLayout?.setRefreshHeader(RefreshHeader(requireActivity()))

        mClassicsFooter = ClassicsFooterWrap(requireActivity())
        mSmartRefreshLayout?.setRefreshFooter(mClassicsFooter)
        // A refresh reloads both the book page and the recommendations, which also rebuild the tag
        // list.
        mSmartRefreshLayout?.setOnRefreshListener {
            mIsRefresh = true
            mClassicsFooter.setNoMoreData(false)
            getListData()
            mBookListRecommendsPresenter?.getBookListRecommends(type.plus(1))
        }

        mSmartRefreshLayout?.setOnLoadMoreListener {

            // All books the server reported are already loaded, so the footer is closed without a
            // request.
            if (mBookList.size >= mTotalBookSize) {
                mSmartRefreshLayout?.finishLoadMore()
            } else {
                getListData()
            }
        }

        bookListStyleAdapter =
            BookListStyleAdapter(requireContext(), mBookListRecommendsList, type)
        viewBinding?.rvStyleOneOrTwo?.layoutManager =
            WrapLinearLayoutManager(requireActivity())
        viewBinding?.rvStyleOneOrTwo?.adapter = bookListStyleAdapter

        // 分割线
        val decoration = SimpleDividerDecoration(requireContext())
        decoration.dividerPadding = 26
        decoration.setLastItemShowDivider(true)
        viewBinding?.rvStyleOneOrTwo?.addItemDecoration(decoration)


        //标签的分类
        mTagAdapter = TagAdapter(false) { tagBean: TagBean ->
            mTagStr = tagBean.name
            // A tag click switches the filter and reloads from page one; preTagStr only takes this
            // tag once it returns books.
            mIsRefresh = true
            mSmartRefreshLayout?.setNoMoreData(false)
            getListData()
        }
        // 初始化前先清空标签数据
        mTagList.clear()
        // Tags start empty, so the getListData call at the end of initView sends nothing until the
        // recommendations reply fills them.
        mTagAdapter?.setData(mTagList)
        viewBinding?.rvTag?.layoutManager =
            WrapLinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL)
        viewBinding?.rvTag?.adapter = mTagAdapter

        val linearLayoutManagerStyleThreeData = WrapLinearLayoutManager(requireContext())
        viewBinding?.rcComBook?.layoutManager = linearLayoutManagerStyleThreeData

        mBookListAdapter = BookListAdapterV2(type)
        mBookListAdapter?.setOnItemClickListener(object : BookListAdapterV2.OnItemClickListener {
            override fun onItemClick(position: Int, bookBean: BookBean) {
                val page = EventPage.Discover(type)
                // The detail page gets the whole loaded list, the clicked position and the current
                // tag.
                BookDetailActivity.start(
                    requireContext(), mBookList, position, page, mTagStr
                )
                // 上报书籍卡片点击事件
                val bundle = bundleOf(
                    "bid" to (bookBean.id ?: ""), "title" to (bookBean.title ?: ""), "page" to page.name()
                )
                EventEngine.log(EventName.click(EventPoint.card_book_card), bundle)
            }
        })


        viewBinding?.rcComBook?.adapter = mBookListAdapter
        val divider = SimpleDividerDecoration(requireContext())
        divider.dividerPadding = 0
        viewBinding?.rcComBook?.addItemDecoration(divider)

        viewBinding?.rcComBook?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Prefetch: while no request is running and the server has more books, a request
                // goes out once fewer than nine items remain from the first fully visible one;
                // e.g. 18 loaded and first visible at 10 gives 8, which triggers the next page.
                if (isLoading.not() && mTotalBookSize > mBookList.size) {
                    val pos = linearLayoutManagerStyleThreeData.findFirstCompletelyVisibleItemPosition()
                    if (mBookList.size - pos < 9) {
                        getListData()
                    }
                }
            }
        })


        // Plays only the header animation; the real requests are the two calls below.
        mSmartRefreshLayout?.autoRefreshAnimationOnly()
        //标签
        mBookListRecommendsPresenter?.getBookListRecommends(type.plus(1))
        // On first creation this returns early because mTagList is empty; the first page is
        // requested from withBookListRecommendsData.
        getListData()
    }

    /**
     * 不同分类的图书列表的数据
     */
    private fun withBookListData(bookListDataBean: BookListDataBean) {
        if (bookListDataBean.code == 200) {
            val bookBeans = bookListDataBean.data.rows

            mTotalBookSize = bookListDataBean.data.total
            // A refresh reply replaces the whole list and closes the pull header.
            if (mIsRefresh) {
                mIsRefresh = false
                mSmartRefreshLayout?.finishRefresh()
                mBookList.clear()
                mBookList.addAll(bookBeans)
            } else {
                mSmartRefreshLayout?.finishLoadMore()
                // Load-more rows replace a book with the same id instead of adding it again, so
                // overlapping pages show no duplicates; each lookup scans the whole list.
                bookBeans.forEach { bookBean ->
                    val index = mBookList.indexOfFirst { it.id == bookBean.id }
                    if (index >= 0) {
                        mBookList[index] = bookBean
                    } else {
                        mBookList.add(bookBean)
                    }
                }
            }

            // Only an exact size match marks the footer as having no more data.
            if (mBookList.size == mTotalBookSize) {
                mSmartRefreshLayout?.setNoMoreData(true)
            }

            // 数据为0时，隐藏标签
            if (mBookList.size <= 0) {
                // An empty result under "all" hides the tag row; under any other tag, that tag is
                // dropped and the last tag that had books is selected again.
                if (TextUtils.equals(
                        mTagStr,
                        BookApplication.instance.getString(R.string.txt_all)
                    )
                ) {
                    hideTagsView()
                } else {
                    removeCurrentTag()
                }
            } else {
                // Remembers this tag as the fallback used by removeCurrentTag.
                preTagStr = mTagStr
                recoverTagsView()
            }

            mBookListAdapter?.setData(mBookList)
        } else {
            // Code 20003 turns off refresh and load-more and clears books and tags; with mTagList
            // empty, getListData sends nothing until tags are filled again.
            if (bookListDataBean.code == 20003) {
                mSmartRefreshLayout?.setEnableRefresh(false)
                mSmartRefreshLayout?.setEnableLoadMore(false)
                mBookList.clear()
                mTagList.clear()
                mBookListAdapter?.setData(mBookList)
            } else {
                ToastUtils.show(bookListDataBean.msg)
            }
            // Any failure code also hides the tags or falls back from the current tag, as an empty
            // result does.
            if (TextUtils.equals(
                    mTagStr,
                    BookApplication.instance.getString(R.string.txt_all)
                )
            ) {
                hideTagsView()
            } else {
                removeCurrentTag()
            }
            // mIsRefresh is left unchanged here, so after a failed refresh the next request is
            // again a page-one refresh.
            if (mIsRefresh) {
                mSmartRefreshLayout?.finishRefresh()
            } else {
                mSmartRefreshLayout?.finishLoadMore()
            }
        }
    }

    /**
     * Shows the tag row and lets the slot list scroll away with the app bar; the cast needs
     * rvStyleOneOrTwo's parent to be an AppBarLayout.
     */
    private fun recoverTagsView() {
        viewBinding?.rvTag?.visibility = View.VISIBLE
        (viewBinding?.rvStyleOneOrTwo?.layoutParams as AppBarLayout.LayoutParams)
            .scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
    }

    /**
     * Hides the tag row and clears the slot list's scroll flags, so it no longer scrolls away with
     * the app bar.
     */
    private fun hideTagsView() {
        viewBinding?.rvTag?.visibility = View.GONE
        (viewBinding?.rvStyleOneOrTwo?.layoutParams as AppBarLayout.LayoutParams)
            .scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
    }

    /**
     * Falls back to preTagStr by clicking its row, then deletes the tag that returned nothing from
     * both mTagList and the adapter.
     */
    private fun removeCurrentTag() {
        // 点击上一个tag会修改mTagStr，先记录当前tag
        val currentTagStr = mTagStr
        // 切换上一个tag
        var preTagIndex = mTagList.indexOfFirst { TextUtils.equals(preTagStr, it.name) }
        // If preTagStr is not listed (index -1) or its row is not laid out, no holder comes back
        // and no click happens.
        val previousCheckedView = viewBinding?.rvTag?.findViewHolderForAdapterPosition(preTagIndex)
        // The click goes through the row's own listener, which may change mTagStr; that is why
        // currentTagStr was copied first.
        previousCheckedView?.itemView?.performClick()
        // 移除当前tag
        val index = mTagList.indexOfFirst { TextUtils.equals(currentTagStr, it.name) }
        if (index < 0) {
            return
        }
        LogUtil.d(TAG, "图书列表数据为空，隐藏当前tag，$currentTagStr, ${mTagList[index].name}")
        // Both removals use the same index, so the adapter's data must match mTagList in order.
        mTagList.removeAt(index)
        mTagAdapter?.removeData(index)
    }

    /**
     * 打印当前tags
     */
    private fun print(tagList: ArrayList<TagBean>) {
        // Builds one log line of tag names, each followed by " , ".
        val builder = StringBuilder()
        tagList.forEach {
            builder.append(it.name)
            builder.append(" , ")
        }
        LogUtil.d(TAG, "当前tags: $builder")
    }

    /**
     * 图书资源列表（包含推荐数据）
     */
    private fun withBookListRecommendsData(result: BookListRecommendsBean) {
        // The retry dialog is closed whatever code comes back.
        dismissLoadingDialog()
        if (result.code == 200) {
            viewBinding?.errorView?.hide()
            viewBinding?.errorView?.reset()

            // An empty reply keeps slots and tags already shown; the empty view appears only when
            // no slots are shown.
            if (result.data.rows.isNullOrEmpty()){
                if (mBookListRecommendsList.isEmpty()) {
                    viewBinding?.flEmpty?.visibility = View.VISIBLE
                    viewBinding?.noDataLl?.noDataTxt?.setText(R.string.history_no_data_tip)
                }
                LogUtil.d(TAG, "书城资源位数据列表为空")
                return
            }

            // 过滤掉不支持的类型数据
            var iterator = result.data.rows.iterator()
            // Rows whose modelType is none of the four style constants are removed from the reply
            // in place, so the loops below see only supported rows.
            while (iterator.hasNext()) {
                val next = iterator.next()
                val modelType = next.modelType
                if (modelType != BOOK_LIST_STYLE_ONE && modelType != BOOK_LIST_STYLE_TWO && modelType != BOOK_LIST_STYLE_THREE && modelType != BOOK_LIST_STYLE_FOUR) {
                    iterator.remove()
                    LogUtil.d(TAG, "书城资源位接口返回数据类型错误，${next.id}, $modelType")
                }
            }

            // 获取tag数据
            var index = -1
            // A style-three row carries the tags; each such row with tags rebuilds mTagList, so
            // the last one wins and index records its position.
            for (i in 0 until result.data.rows.size) {
                val bookListBean = result.data.rows[i]
                if (bookListBean.modelType == BOOK_LIST_STYLE_THREE) {
                    if (bookListBean.tags.isNotEmpty()) {
                        // Captured before clearing, to tell whether tags are appearing for the
                        // first time.
                        val isTagListEmpty = mTagList.isEmpty()
                        mTagList.clear()

                        // Null or blank names are dropped; e.g. ["A", " "] becomes ["all", "A"]
                        // after the default tag is prepended.
                        val list: List<TagBean> = bookListBean.tags.filter {
                            !it?.trim().isNullOrEmpty()
                        }.map { tagPath ->
                            TagBean(tagPath)
                        }
                        // "all" is added only when a real tag remains, so a row with only blank
                        // tags leaves mTagList empty.
                        if (list.isNotEmpty()) {
                            //添加默认tag
                            val tagBean = TagBean(BookApplication.instance.getString(R.string.txt_all))

                            mTagList.add(tagBean)

                            mTagList.addAll(list)
                        }
                        mTagAdapter?.setData(mTagList)

                        // 如果缓存的tag数据为空，则请求更新数据
                        if (isTagListEmpty && mTagList.isNotEmpty()) {
                            // This sends the first book-list request, since getListData sent
                            // nothing while tags were empty.
                            getListData()
                        }

                        index = i
                    }
                }
            }
            if (index != -1) {
                // Removes the tag row so it is not shown as a slot.
                result.data.rows.removeAt(index)
            }


            // 只保留有书籍的资源位
            mBookListRecommendsList.clear()
            // Slots without books are dropped before display.
            mBookListRecommendsList.addAll(result.data.rows.filter { !it.bookDTOList.isNullOrEmpty() })

            bookListStyleAdapter?.notifyDataSetChanged()
            if (mBookListRecommendsList.isEmpty()) {
                viewBinding?.flEmpty?.visibility = View.VISIBLE
                viewBinding?.noDataLl?.noDataTxt?.setText(R.string.history_no_data_tip)
            } else {
                viewBinding?.flEmpty?.visibility = View.GONE
            }
        } else if (result.code == 20003) {
            // Code 20003 shows the server message in the empty view instead of the error view.
            viewBinding?.errorView?.hide()
            viewBinding?.flEmpty?.visibility = View.VISIBLE
            viewBinding?.noDataLl?.noDataTxt?.text = result.msg
        } else {
            // Other codes show the error view only when no slots are displayed; otherwise the
            // slots stay and a toast shows the message.
            viewBinding?.flEmpty?.visibility = View.GONE
            if (bookListStyleAdapter?.mList.isNullOrEmpty()) {
                viewBinding?.errorView?.show()
            } else {
                ToastUtils.show(result.msg)
                viewBinding?.errorView?.hide()
            }
        }
    }

    override fun initPresenter() {
        mBookListRecommendsPresenter = BookListRecommendsPresenter()
        // Each presenter reports back through an anonymous view that forwards to this fragment;
        // onDestroy detaches both.
        mBookListRecommendsPresenter?.attachView(object : BookListRecommendsView {
            override fun withBookListRecommendsData(result: BookListRecommendsBean) {
                this@BookListContentFragment.withBookListRecommendsData(result)
            }

            override fun showLoading() {
            }

            // Closes the pull header or the footer, chosen by mIsRefresh at that moment.
            override fun hideLoading() {
                dismissLoadingDialog()
                if (mIsRefresh) {
                    mSmartRefreshLayout?.finishRefresh()
                } else {
                    mSmartRefreshLayout?.finishLoadMore()
                }
            }

            // The error view only covers the tab when no slots are displayed.
            override fun showErr(error: String?) {
                if (mBookListRecommendsList.isEmpty()) {
                    viewBinding?.errorView?.show()
                }
            }
        })

        //根据分类获取图书列表
        mBookListPresenter = BookListPresenter()
        mBookListPresenter?.attachView(object : BookListView {
            override fun withBookListData(bookListDataBean: BookListDataBean) {
                this@BookListContentFragment.withBookListData(bookListDataBean)
            }

            override fun showLoading() {
                if (mIsRefresh) {
                }
            }

            override fun hideLoading() {
                // Clears the flag set in getListData, letting the scroll listener request again.
                isLoading = false
            }

            override fun showErr(error: String?) {
                // A failed refresh only closes the header; a failed load-more also steps mPageNum
                // back so the next load-more asks for the same page, e.g. 3 fails, becomes 2, and
                // the next call advances it to 3 again.
                if (mIsRefresh) {
                    mSmartRefreshLayout?.finishRefresh()
                } else {
                    ToastUtils.show(error)
                    mPageNum--
                    mSmartRefreshLayout?.finishLoadMore()
                }
            }
        })

        // Favourite changes are written in place into matching books of both the book list and the
        // slot lists, by id.
        CollectStateObserver.addCallback(this) { ids, isCollect ->
            mBookList.forEach {
                if (ids.contains(it.id ?: "")){
                    it.like = isCollect
                }
            }
            // 同步推荐数据中的收藏状态
            mBookListRecommendsList.forEach {
                it.bookDTOList?.forEach { bookDto ->
                    if (ids.contains(bookDto?.id?:"")){
                        bookDto?.like = isCollect
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts timing the visible period that end reports.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        end()
        super.onPause()
    }

    /**
     * Logs a page view only when visible over 100 ms, e.g. paused 2.5 s after resume sends
     * duration "2500" with this tab's type, then records this tab as lastPage for the next page's
     * event.
     */
    private fun end() {
        val duration = System.currentTimeMillis() - startTime
        if (duration > 100) {
            EventEngine.log(
                EventName.pv(EventPoint.discover_discover_default), bundleOf(
                    "last_page" to EventEngine.lastPage.name(),
                    "duration" to duration.toString(),
                    "tab" to type.toString(),
                )
            )

            startTime = System.currentTimeMillis()
        }
        EventEngine.lastPage = EventPage.Discover(type)
    }

    override fun onDestroy() {
        // Unregisters and detaches before super so no callback reaches the fragment after
        // destruction.
        CollectStateObserver.removeCallback(this)
        mBookListRecommendsPresenter?.detachView()
        mBookListPresenter?.detachView()
        super.onDestroy()

    }


    /** 列表为空时刷新 */
    fun refresh() {
        // Only an empty list is reloaded; a list already showing books is left as it is.
        if (mBookList.size == 0) {
            mIsRefresh = true
            getListData()
        }
    }

    /** 分页获取图书列表 */
    private fun getListData() {
        // No request is sent until tags exist; see withBookListRecommendsData.
        if (mTagList.isEmpty()) {
            return
        }

        if (!isAddedSafely()) {
            return
        }

        // Cleared by the book-list presenter's hideLoading.
        isLoading = true

        // A refresh asks page 1 with 18 items, the same as two pages of 9; load-more advances the
        // page and jumps from 2 to 3, so the first load-more after a refresh sends pageNum 3 with
        // pageSize 9, items 19 to 27.
        val pageSize = if (mIsRefresh) {
            mPageNum = 1
            18
        } else {
            mPageNum++
            // 刷新时 pageSize=18，相当于前两页，所以加载更多从第3页开始
            if (mPageNum == 2){
                mPageNum = 3
            }
            PAGE_SIZE
        }

        val map: HashMap<String, String> = HashMap<String, String>().apply {
            this["pageNum"] = "${mPageNum}"
            this["pageSize"] = "${pageSize}"
            this["type"] = "$type"
            // The "all" tag is sent as an empty tag.
            this["tag"] = if (mTagStr == getString(R.string.txt_all)) "" else mTagStr

        }
        mBookListPresenter?.getBookList(map)

    }

    /**
     * Selects a tag by name from outside and reloads; empty names, the tag already selected and
     * names not in mTagList are ignored.
     */
    fun showTag(tag: TagBean?) {
        if (TextUtils.isEmpty(tag?.name)) {
            return
        }
        // 如果之前已经选中了，则不进行处理
        val existTag = mTagList.firstOrNull { it.isSelect }
        if (existTag?.name == tag?.name) {
            return
        }
        mTagList.firstOrNull { TextUtils.equals(tag?.name, it.name) }?.let {
            existTag?.isSelect = false
            it.isSelect = true
            mTagStr = tag?.name ?: mTagStr
            // The adapter is told the new index within mTagList.
            mTagAdapter?.selection = mTagList.indexOf(it)
            mIsRefresh = true
            mSmartRefreshLayout?.setNoMoreData(false)
            getListData()
        }
    }

    companion object {
        val TAG: String = BookListContentFragment::class.java.simpleName

        /**
         * The four model types of recommendation slots that are kept; any other is dropped, and
         * style three is the row that carries the tags.
         */
        const val BOOK_LIST_STYLE_ONE = 100010010

        const val BOOK_LIST_STYLE_TWO = 100010011

        const val BOOK_LIST_STYLE_THREE = 100010012

        const val BOOK_LIST_STYLE_FOUR = 100010013

        /** 加载更多时每页的数量 */
        private const val PAGE_SIZE = 9
    }
}
