/*
 * Shows the user's collected books in a three-column grid, with at most one randomly picked
 * recommendation as a full-width banner above it, and handles pull-to-refresh, paging,
 * multi-select editing and deletion. A load starts in getFavoriteData, which resets
 * mBookshelfWrapper and asks CollectListPresenter for a page. Results come back through
 * withCollectListData and withTopRecommendListData, and handleBookshelfData rebuilds the lists
 * only once the wrapper's isGetAllData returns true. mFavoriteIsRefresh is shared state: it sets
 * which page is requested, whether rows replace or extend mBookList, and which refresh indicator
 * is finished. Deletion runs from remove through DeleteCollectPresenter to withDeleteCollectData,
 * which cleans local storage and reloads page one with caching off.
 */
package com.teltavik.bookreader.page.home.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.FavoriteListAdapter
import com.teltavik.bookreader.adapter.RecommendAdapter
import com.teltavik.bookreader.base.BaseVBFragment
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.bean.BookRecordBean
import com.teltavik.bookreader.bean.BookShelfWrapper
import com.teltavik.bookreader.bean.CollectBookDataBean
import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.databinding.FragmentBookListContentBinding
import com.teltavik.bookreader.engine.CollectStateObserver
import com.teltavik.bookreader.engine.IpBanEngine
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.net.data.presenter.CollectListPresenter
import com.teltavik.bookreader.net.data.presenter.DeleteCollectPresenter
import com.teltavik.bookreader.net.data.view.CollectListView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.util.NetworkUtil
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.WrapGridLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 收藏列表界面
 */
class CollectFragment : BaseVBFragment<FragmentBookListContentBinding>(), CollectListView,
    ILibraryContent {
    /**
     * Created in initView; the retry and refresh callbacks call setNoMoreData on it, so initView
     * must run before they fire.
     */
    private lateinit var mClassicsFooter: ClassicsFooter
    private var mFavoriteListAdapter: FavoriteListAdapter? = null
    /**
     * Total from the last successful collect response; load-more compares it with the number of
     * loaded books, not counting the add placeholder.
     */
    private var mFavoriteTotal: Int = 0
    private var mCollectListPresenter: CollectListPresenter? = null
    private var mDeleteCollectPresenter: DeleteCollectPresenter? = null
    private var mTopRecommendAdapter: RecommendAdapter? = null
    /**
     * Backing list handed to FavoriteListAdapter, so changes here appear after
     * notifyDataSetChanged; after a successful refresh its last entry is the isAdd placeholder.
     */
    private var mBookList = ArrayList<BookBean>()
    /**
     * Holds zero or one book, chosen at random in handleBookshelfData; while it is non-empty,
     * position 0 of the grid is the banner.
     */
    private var mTopRecommendBookList = ArrayList<BookBean>()
    private var mBookshelfWrapper: BookShelfWrapper? = null
    private val allTag = TagBean(BookApplication.instance.getString(R.string.txt_all))
    /**
     * True means the next request fetches page 1 and replaces the list; false means it fetches the
     * next page and merges into it. Also picks finishRefresh versus finishLoadMore in the
     * callbacks.
     */
    private var mFavoriteIsRefresh: Boolean = true
    private var mFavoritePageNum: Int = 1
    /**
     * Books sent for deletion by the last remove call; withDeleteCollectData uses it once the
     * server confirms.
     */
    private var mDeleteList = ArrayList<BookBean>()
    private var isEdit = false //是否为编辑模式
    /**
     * Start of the current visible period; onPause reports the time since then as the duration.
     */
    private var startTime: Long = System.currentTimeMillis()

    /**
     * Wires the error view, refresh header and footer, grid layout, both adapters and the item
     * click handlers.
     */
    override fun initView() {
        viewBinding?.noDataLl?.noDataTxt?.let {
            it.appFontMedium()
        }

        viewBinding?.errorView?.setOnRetryCallback(EventPage.Library.Collect(null)) {
            showLoadingDialog()
            mFavoriteIsRefresh = true
            mClassicsFooter.setNoMoreData(false)
            getFavoriteData()
        }

        viewBinding?.refresh?.setRefreshHeader(RefreshHeader(requireActivity()))
        mClassicsFooter = ClassicsFooterWrap(requireActivity())
        viewBinding?.refresh?.setRefreshFooter(mClassicsFooter)
        viewBinding?.refresh?.setOnRefreshListener {
            mFavoriteIsRefresh = true
            mClassicsFooter.setNoMoreData(false)
            getFavoriteData()
        }
        // Requests more only when online; e.g. with total 10 and 10 real books loaded (placeholder
        // excluded), it stops and marks no more data instead of asking for another page.
        viewBinding?.refresh?.setOnLoadMoreListener {
            if (NetworkUtil.isNetworkConnected(requireActivity())) {
                if (mBookList.count { !it.isAdd } >= mFavoriteTotal) {
                    viewBinding?.refresh?.finishLoadMore()
                    viewBinding?.refresh?.setNoMoreData(true)
                } else {
                    mFavoriteIsRefresh = false
                    getFavoriteData()
                }
            } else {
                viewBinding?.refresh?.finishLoadMore()
            }
        }

        val add = BookBean()

        add.isAdd = true

        val gridLayoutManager = WrapGridLayoutManager(
            requireActivity(), 3
        )

        // The recommend adapter comes first in the ConcatAdapter, so with one banner book position
        // 0 takes all 3 spans and favorites fill rows of three from position 1.
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 设置当前item占满一行，返回1才是正常情况（仅占一个span）
                val isBanner = mTopRecommendBookList.size > 0 && position == 0
                return if (isBanner) 3 else 1
            }
        }
        gridLayoutManager.spanSizeLookup = spanSizeLookup

        viewBinding?.recyclerview?.layoutManager = gridLayoutManager
        mFavoriteListAdapter = FavoriteListAdapter(requireActivity(), mBookList)

        // Builds the list passed to the detail pager so the clicked book sits at a fixed index.
        // With more than 7 recommendations, the clicked book is filtered out and then written over
        // index 3; e.g. 10 books leave 9, and index 3 becomes the clicked one. With 7 or fewer,
        // the clicked book swaps with the middle one, e.g. position 2 for 5 books.
        mTopRecommendAdapter =
            RecommendAdapter(mTopRecommendBookList) { showBook ->
                val bookList = ArrayList<BookBean>()
                var showBookPosition = 0
                mBookshelfWrapper?.getTopRecommendBooks()?.let {
                    if (it.size > 7) {
                        bookList.addAll(it.filter { book -> book.id != showBook.id })
                        showBookPosition = 3
                        bookList[showBookPosition] = showBook
                    } else {
                        showBookPosition = it.size / 2
                        bookList.addAll(it)
                        bookList[bookList.indexOf(showBook)] = bookList[showBookPosition]
                        bookList[showBookPosition] = showBook
                    }
                }
                val eventPage = EventPage.Library.Collect(true)
                EventEngine.log(
                    EventName.click(EventPoint.card_book_card), bundleOf(
                        "bid" to showBook.id.orEmpty(),
                        "title" to showBook.title.orEmpty(),
                        "page" to eventPage.name()
                    )
                )
                BookDetailActivity.start(
                    requireContext(),
                    bookList,
                    showBookPosition,
                    eventPage
                )
            }

        // The order puts the banner adapter ahead of the favorites, which the span lookup relies
        // on.
        viewBinding?.recyclerview?.adapter = ConcatAdapter(mTopRecommendAdapter, mFavoriteListAdapter)

        mFavoriteListAdapter?.setOnItemClickListener(object :
            FavoriteListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, book: BookBean) {
                // The placeholder tile opens the picks tab with the all tag, via a cast to
                // MainActivity.
                if (book.isAdd) {
                    (activity as MainActivity).showPicksTag(allTag)
                } else {
                    // In edit mode a plain tap does nothing; selection changes arrive through
                    // onItemSelectClick.
                    if (!isEdit) {
                        // When the book has no reading record yet, its first chapter's id and
                        // content are stored before the reader starts.
                        if (BookRepository.getInstance().getBookRecord(book.id) == null) {
                            BookRepository.getInstance().saveChapterInfo(
                                book.id, book.chapterOne?.id,
                                book.chapterOne?.content
                            )
                        }
                        book.isOpenReadPage = true
                        val eventPage = EventPage.Library.Collect(false)
                        ReadActivity.start(requireContext(), book, eventPage = eventPage)
                        EventEngine.log(
                            EventName.click(EventPoint.card_book_card), bundleOf(
                                "bid" to book.id.orEmpty(),
                                "title" to book.title.orEmpty(),
                                "page" to eventPage.name()
                            )
                        )
                    }
                }


            }

            // Toggles one book's selection and tells the parent LibraryFragment whether every real
            // book is now selected; deselecting always reports false.
            override fun onItemSelectClick(position: Int, book: BookBean) {
                if (mBookList[position].isSelect) {
                    mBookList[position].isSelect = false
                    (parentFragment as? LibraryFragment)?.onSelectedAll(false)
                } else {
                    mBookList[position].isSelect = true
                    // return@forEach only ends the current lambda call, so the scan goes on, but
                    // once false the flag stays false.
                    var isSelectAll = true
                    mBookList.forEach {
                        if (!it.isSelect && !it.isAdd) {
                            isSelectAll = false
                            return@forEach
                        }
                    }
                    (parentFragment as? LibraryFragment)?.onSelectedAll(isSelectAll)
                }
                mFavoriteListAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Leaving edit mode clears every selection; pull-to-refresh is disabled while editing.
     */
    override fun editMode(isEdit: Boolean) {
        this.isEdit = isEdit
        if (!isEdit) {
            mBookList.forEach {
                it.isSelect = false
            }
        }
        viewBinding?.refresh?.setEnableRefresh(!isEdit)
        mFavoriteListAdapter?.setIsEdit(isEdit)
    }

    /**
     * Sets the flag on every entry, the placeholder included; remove ignores the placeholder
     * anyway.
     */
    override fun selectAll(selectAll: Boolean) {
        mBookList.forEach {
            it.isSelect = selectAll
        }
        mFavoriteListAdapter?.notifyDataSetChanged()
    }

    override fun hasSelected(): Boolean {
        return mBookList.any { it.isSelect }
    }

    /**
     * Selected real books are removed from NativeEngine at once, then sent to the server; local
     * collection records wait for the server's reply. A null id is sent as an empty string.
     */
    override fun remove() {
        mDeleteList.clear()
        val chooseList = ArrayList<String>()
        mBookList.forEach {
            if (it.isSelect && !it.isAdd) {
                mDeleteList.add(it)
                chooseList.add(it.id.orEmpty())
            }
        }
        chooseList.forEach {
            NativeEngine.removeCollect(it)
        }
        mDeleteCollectPresenter?.deleteBooks(chooseList)
    }

    /**
     * Each resume reloads page 1 and restarts the visible-time timer.
     */
    override fun onResume() {
        super.onResume()
        mFavoriteIsRefresh = true
        getFavoriteData()
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        val currentTimeMillis = System.currentTimeMillis()
        val diff = currentTimeMillis - startTime
        // Page views shorter than 100 ms are not logged; e.g. 2500 ms visible logs duration "2500"
        // with tab "0".
        if (diff > 100) {
            EventEngine.log(
                EventName.pv(EventPoint.library_library_default), bundleOf(
                    "last_page" to EventEngine.lastPage.name(),
                    "duration" to diff.toString(),
                    "tab" to "0"
                )
            )
            startTime = System.currentTimeMillis()
        }
        // Set after logging, so this event still reports the previous page and the next screen
        // sees this one.
        EventEngine.lastPage = EventPage.Library.Collect(null)
        super.onPause()
    }

    /**
     * Each callback stores its half and marks it received; handleBookshelfData proceeds only when
     * the wrapper reports both are in.
     */
    override fun withTopRecommendListData(data: BookListDataBean) {
        mBookshelfWrapper?.setTopRecommendData(data)
        mBookshelfWrapper?.setGetTopRecommendBooks(true)
        handleBookshelfData()
    }

    override fun withCollectListData(data: BookListDataBean) {
        mBookshelfWrapper?.setCollectData(data)
        mBookshelfWrapper?.setGetCollectBooks(true)
        handleBookshelfData()
    }

    /**
     * Code 200 shows and merges the rows, code 20003 shows the server message as an empty state,
     * and any other result shows the error view when nothing is loaded or a toast otherwise.
     */
    private fun handleBookshelfData() {
        if (mBookshelfWrapper?.isGetAllData() == true) {
            mBookshelfWrapper?.handleCollectBooks()
            mBookshelfWrapper?.handleTopRecommendBooks()
            mTopRecommendBookList.clear()
            mBookshelfWrapper?.getTopRecommendBooks()?.let {
                // randomOrNull yields null for an empty list, leaving the banner list empty and
                // the grid without a banner.
                val recommendBooks = it.randomOrNull()
                if (recommendBooks != null) {
                    mTopRecommendBookList.add(recommendBooks)
                }
            }

            val collectData = mBookshelfWrapper?.getCollectData()
            if (collectData != null && collectData.code == 200) {
                // The list and refresh controls are made visible again only when IpBanEngine has
                // no message.
                if (IpBanEngine.getMsg().isNullOrEmpty()) {
                    viewBinding?.flEmpty?.visibility = View.GONE
                    viewBinding?.recyclerview?.visibility = View.VISIBLE
                    viewBinding?.refresh?.setEnableRefresh(true)
                    viewBinding?.refresh?.setEnableLoadMore(true)
                }
                viewBinding?.errorView?.reset()
                viewBinding?.errorView?.hide()
                // The !! throws if the response has no data or no total.
                mFavoriteTotal = collectData.data?.total!!
                if (mFavoriteIsRefresh) {
                    viewBinding?.refresh?.finishRefresh()
                    mBookList.clear()
                    // The placeholder is added first so the merge below inserts every new book in
                    // front of it.
                    mBookList.add(BookBean().apply { isAdd = true })
                } else {
                    viewBinding?.refresh?.finishLoadMore()
                }

                // Merges by id: a known book is replaced in place, a new one goes before the last
                // entry. E.g. [add] with rows A, B becomes [A, add] and then [A, B, add]; on
                // load-more a book repeated from an earlier page is replaced, not duplicated.
                collectData.data?.rows?.forEach { book ->
                    val index = mBookList.indexOfFirst { bookInList -> bookInList.id == book.id }
                    if (index >= 0) {
                        mBookList[index] = book
                    } else {
                        // 新书插在末尾的“添加”项之前
                        val addIndex = mBookList.size - 1
                        mBookList.add(addIndex, book)
                    }
                }

                mFavoriteListAdapter?.notifyDataSetChanged()
                mTopRecommendAdapter?.notifyDataSetChanged()

                // Gathers books with no local collection entry; they are saved in one batch
                // further down.
                val collList = mutableListOf<CollectBookDataBean>()
                collectData.data?.rows?.forEach { book ->
                    if (BookRepository.getInstance().getCollBook(book.id) == null) {
                        // 保存本地还没有的收藏书籍
                        collList.add(book.getCollBookBean())
                    }
                }

                // Creates a liked reading record for each book that has none. The chapter is
                // latelyChapterOrder parsed as an int, with null or non-numeric giving 0 and
                // negatives clamped to 0; an empty latelyChapterId falls back to the first
                // chapter's id.
                if (!collectData.data?.rows.isNullOrEmpty()) {
                    collectData.data?.rows?.forEach { book ->
                        if (BookRepository.getInstance().getBookRecord(book.id) == null) {
                            val bookRecordBean = BookRecordBean()
                            bookRecordBean.id = book.id
                            bookRecordBean.bookId = null
                            bookRecordBean.authorPseudonym = book.authorPseudonym
                            bookRecordBean.cover = book.getCover(true)
                            bookRecordBean.synopsis = book.synopsis
                            bookRecordBean.tag = book.tags
                            bookRecordBean.title = book.title
                            bookRecordBean.contentRating = book.contentRating
                            bookRecordBean.firstPremiumChapter = book.firstPremiumChapter
                            bookRecordBean.chapters = book.chapterCounts
                            bookRecordBean.setLike(true)
                            bookRecordBean.chapter =
                                (book.latelyChapterOrder?.toIntOrNull() ?: 0).coerceAtLeast(0)
                            val chapterId = book.latelyChapterId.orEmpty()
                            bookRecordBean.chapterId = if (chapterId.isEmpty()) {
                                book.chapterOne?.id
                            } else {
                                chapterId
                            }
                            BookRepository.getInstance().saveBookRecord(bookRecordBean)
                        }
                    }
                }

                BookRepository.getInstance().saveCollBooks(collList)
                // An empty page switches the footer to no more data.
                viewBinding?.refresh?.setNoMoreData(collectData.data?.rows.isNullOrEmpty())
            } else {
                // Code 20003 disables both refresh directions and shows the server's message with
                // the empty image instead of the grid.
                if (collectData != null && collectData.code == 20003) {
                    viewBinding?.refresh?.setEnableLoadMore(false)
                    viewBinding?.refresh?.setEnableRefresh(false)
                    viewBinding?.noDataLl?.noDataTxt?.text = collectData.msg
                    viewBinding?.noDataLl?.noDataImg?.setImageResource(R.mipmap.history_no_data_bg)
                    viewBinding?.recyclerview?.visibility = View.GONE
                    viewBinding?.flEmpty?.visibility = View.VISIBLE
                    viewBinding?.errorView?.visibility = View.GONE
                } else {
                    viewBinding?.flEmpty?.visibility = View.GONE
                    if (mBookList.isEmpty()) {
                        viewBinding?.errorView?.show()
                    } else {
                        viewBinding?.errorView?.visibility = View.GONE
                        ToastUtils.show(collectData?.msg)
                    }
                }
                // Whatever the failure, the indicator that started this load is finished.
                if (mFavoriteIsRefresh) {
                    viewBinding?.refresh?.finishRefresh()
                } else {
                    viewBinding?.refresh?.finishLoadMore()
                }
            }
        }
    }

    /**
     * A refresh requests page 1 and plays the header animation only if the refresh layout is
     * visible; otherwise the page number goes up first. Pages hold 100 books, the tag is empty,
     * and noCache becomes no_cache "1".
     */
    private fun getFavoriteData(noCache: Boolean = false) {
        if (mFavoriteIsRefresh) {
            mFavoritePageNum = 1
            if (viewBinding?.refresh?.visibility == View.VISIBLE) {
                viewBinding?.refresh?.autoRefreshAnimationOnly()
            }
        } else {
            mFavoritePageNum++
        }
        // The wrapper is reset before each request, so handleBookshelfData works from the state
        // after this reset.
        mBookshelfWrapper?.resetStatus()
        mCollectListPresenter?.getCollectBookList(HashMap<String, String>().apply {
            put("pageNum", mFavoritePageNum.toString())
            put("pageSize", "100")
            put("tag", "")
            put("no_cache", if (noCache) "1" else "0")
        })
    }

    /**
     * The collect presenter reports to this fragment directly; the delete presenter gets an object
     * that forwards its calls to the fragment's own methods. The wrapper is created here, so
     * wrapper calls before this point do nothing.
     */
    override fun initPresenter() {
        mCollectListPresenter = CollectListPresenter()
        mCollectListPresenter?.attachView(this)

        mDeleteCollectPresenter = DeleteCollectPresenter()
        mDeleteCollectPresenter?.attachView(object : DeleteCollectView {
            override fun withDeleteCollectData(data: BaseBean) {
                this@CollectFragment.withDeleteCollectData(data)
            }

            override fun showLoading() {
                this@CollectFragment.showLoadingDialog()
            }

            override fun hideLoading() {
                this@CollectFragment.dismissLoadingDialog()
            }

            override fun showErr(err: String?) {
                this@CollectFragment.showErr(err)
            }
        })

        mBookshelfWrapper = BookShelfWrapper()
    }

    /**
     * On success, removes each deleted book's local collection entry, tells CollectStateObserver
     * the ids are no longer collected, and reloads page 1 with caching off; otherwise shows the
     * server message.
     */
    private fun withDeleteCollectData(data: BaseBean) {
        if (data.code == 200) {
            mDeleteList.forEach {
                BookRepository.getInstance().deleteCollBook(it.id)
            }
            CollectStateObserver.notify(mDeleteList.mapNotNull { it.id }, false)
            mFavoriteIsRefresh = true
            getFavoriteData(true)
        } else {
            ToastUtils.show(data.msg)
        }
    }

    /**
     * Detaches both presenters so their callbacks stop reaching this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCollectListPresenter?.detachView()
        mDeleteCollectPresenter?.detachView()
    }

    /**
     * Closes the loading dialog and finishes whichever indicator matches the current load
     * direction.
     */
    override fun hideLoading() {
        dismissLoadingDialog()
        if (mFavoriteIsRefresh) {
            viewBinding?.refresh?.finishRefresh()
        } else {
            viewBinding?.refresh?.finishLoadMore()
        }
    }

    override fun showLoading() {
    }

    /**
     * Finishes the active indicator, then shows the full error view only when no books are loaded,
     * or a toast with the message when some are.
     */
    override fun showErr(err: String?) {
        if (mFavoriteIsRefresh) {
            viewBinding?.refresh?.finishRefresh()
        } else {
            viewBinding?.refresh?.finishLoadMore()
        }
        if (mBookList.isEmpty()) {
            viewBinding?.errorView?.show()
        } else {
            ToastUtils.show(err)
        }
    }
}
