/*
 * Shows the user's reading history as a paged list with pull-to-refresh, load-more, tap-to-read
 * and an edit mode for selecting and deleting entries. Every load goes through getHistoryData,
 * which reads mHistoryIsRefresh to pick the page number. The list presenter answers through
 * withHistoryListData or showErr, and both read the same flag to choose between replacing and
 * appending, and between finishing a refresh and finishing a load-more. A successful delete from
 * the second presenter reloads from page one. onResume and onPause bracket each visit, reloading
 * on entry and logging the time spent on exit.
 */
package com.teltavik.bookreader.page.home.fragment

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.os.bundleOf
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.HistoryListAdapter
import com.teltavik.bookreader.base.BaseVBFragment
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.databinding.FragmentBookListContentBinding
import com.teltavik.bookreader.engine.IpBanEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.net.data.presenter.DeleteHistoryPresenter
import com.teltavik.bookreader.net.data.presenter.HistoryListPresenter
import com.teltavik.bookreader.net.data.view.DeleteHistoryView
import com.teltavik.bookreader.net.data.view.HistoryListView
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * Acts as the presenter's HistoryListView and as an ILibraryContent, so a parent can switch edit
 * mode, select all, check for a selection and remove entries.
 */
class HistoryFragment : BaseVBFragment<FragmentBookListContentBinding>(), HistoryListView,
    ILibraryContent {

    /**
     * 是否编辑
     */
    private var isEdit = false

    private lateinit var mClassicsFooter: ClassicsFooter

    /**
     * 删除历史记录
     */
    private var mDeleteHistoryPresenter: DeleteHistoryPresenter? = null

    /**
     * 开始时间
     */
    private var startTime = System.currentTimeMillis()

    /**
     * Each load trigger here sets mHistoryIsRefresh before calling getHistoryData, because that
     * flag decides the page number and how the reply is merged.
     */
    override fun initView() {
        viewBinding?.noDataLl?.noDataTxt?.appFontMedium()

        // A retry reloads page one and clears the no-more-data state so that load-more works again
        // afterwards.
        viewBinding?.errorView?.setOnRetryCallback(EventPage.Library.History) {
            mHistoryIsRefresh = true
            viewBinding?.refresh?.setNoMoreData(false)
            showLoadingDialog()
            getHistoryData()
        }

        viewBinding?.recyclerview?.let {
            // Converts 8dp to pixels with the system display metrics; at density 2.0 this gives
            // 16px. Only the top padding is replaced.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
            ).toInt()
            it.setPadding(it.paddingLeft, padding, it.paddingRight, it.paddingBottom)
        }

        //设置布局管理
        viewBinding?.recyclerview?.layoutManager =
            WrapLinearLayoutManager(requireActivity())
        // The adapter gets the same mHistoryList instance, so the in-place clear, add and select
        // changes appear after notifyDataSetChanged.
        mHistoryListAdapter =
            HistoryListAdapter(requireActivity(), mHistoryList)
        viewBinding?.recyclerview?.adapter = mHistoryListAdapter

        val refreshHeader =
            com.teltavik.bookreader.widget.RefreshHeader(requireActivity())
        viewBinding?.refresh?.setRefreshHeader(refreshHeader)

        // 设置页脚
        val refreshFooter = ClassicsFooterWrap(requireActivity())
        mClassicsFooter = refreshFooter
        viewBinding?.refresh?.setRefreshFooter(refreshFooter)

        viewBinding?.refresh?.setOnRefreshListener {
            mHistoryIsRefresh = true
            viewBinding?.refresh?.setNoMoreData(false)
            getHistoryData()
        }
        viewBinding?.refresh?.setOnLoadMoreListener {
            // Once the loaded count reaches the server total, for example 40 of 40, the footer is
            // closed without a request.
            if (mHistoryList.size >= mHistoryTotal) {
                viewBinding?.refresh?.finishLoadMore()
            } else {
                mHistoryIsRefresh = false
                getHistoryData()
            }
        }

        mHistoryListAdapter.setOnItemClickListener(object :
            HistoryListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, book: BookBean) {
                if (!isEdit) {
                    // The first chapter is saved only when no local record exists, so an existing
                    // record is not overwritten.
                    if (BookRepository.getInstance().getBookRecord(book.id) == null) {
                        BookRepository.getInstance().saveChapterInfo(
                            book.id, book.chapterOne?.id, book.chapterOne?.content
                        )
                    }

                    val eventPage = EventPage.Library.History
                    ReadActivity.start(requireContext(), book, eventPage = eventPage)
                    // A missing id or title is logged as an empty string.
                    EventEngine.log(
                        EventName.click(EventPoint.card_book_card), bundleOf(
                            "bid" to (book.id ?: ""),
                            "title" to (book.title ?: ""),
                            "page" to eventPage.name()
                        )
                    )
                }
            }

            override fun onItemSelectClick(position: Int, book: BookBean) {
                var isAll = false
                // Selecting an item rescans the list to tell a LibraryFragment parent whether all
                // items are now selected. Deselecting reports false without a scan.
                if (!mHistoryList[position].isSelect) {
                    mHistoryList[position].isSelect = true

                    isAll = mHistoryList.none { !it.isSelect }
                    (parentFragment as? LibraryFragment)?.onSelectedAll(isAll)
                } else {
                    mHistoryList[position].isSelect = false
                    (parentFragment as? LibraryFragment)?.onSelectedAll(false)
                }
                mHistoryListAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 历史记录适配器
     */
    private lateinit var mHistoryListAdapter: HistoryListAdapter

    /**
     * 历史记录总数
     */
    private var mHistoryTotal: Int = 0

    /**
     * 历史记录数据
     */
    private val mHistoryList = ArrayList<BookBean>()

    /**
     * 历史记录是否刷新
     */
    private var mHistoryIsRefresh = true

    /**
     * 历史记录页码
     */
    private var mHistoryPageNum = 1

    /**
     * 历史记录获取
     */
    private var mHistoryListPresenter: HistoryListPresenter? = null

    override fun onResume() {
        super.onResume()
        // Each resume discards any loaded pages and requests page one again.
        mHistoryIsRefresh = true
        viewBinding?.refresh?.setNoMoreData(false)
        getHistoryData()
        startTime = System.currentTimeMillis()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * Leaving edit mode clears every selection. Pull-to-refresh is turned off while editing, so a
     * refresh cannot replace the list under the selection; load-more stays as it is.
     */
    override fun editMode(isEdit: Boolean) {
        this.isEdit = isEdit
        if (!isEdit) {
            mHistoryList.forEach {
                it.isSelect = false
            }
        }
        mHistoryListAdapter.setIsEdit(isEdit)
        viewBinding?.refresh?.setEnableRefresh(!isEdit)
    }

    override fun selectAll(selectAll: Boolean) {
        mHistoryList.forEach {
            it.isSelect = selectAll
        }
        mHistoryListAdapter.notifyDataSetChanged()
    }

    /**
     * Stops at the first selected entry; an empty list returns false.
     */
    override fun hasSelected(): Boolean {
        val iterator = mHistoryList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.isSelect) {
                return true
            }
        }
        return false
    }

    private val mDeleteHistoryList = arrayListOf<BookBean>()

    /**
     * Entries without an id are still added to mDeleteHistoryList, but they are left out of the
     * ids sent to the presenter.
     */
    override fun remove() {
        mDeleteHistoryList.clear()
        val ids = arrayListOf<String>()
        mHistoryList.forEach {
            if (it.isSelect) {
                mDeleteHistoryList.add(it)
                it.id?.let { id -> ids.add(id) }
            }
        }
        mDeleteHistoryPresenter?.deleteHistory(ids)
    }

    /**
     * 历史记录请求回调
     */
    override fun withHistoryListData(data: BookListDataBean) {
        // Only code 200 counts as success; every other code goes to the failure branch.
        when (data.code) {
            200 -> {
                viewBinding?.errorView?.reset()
                viewBinding?.errorView?.hide()
                viewBinding?.refresh?.visibility = View.VISIBLE

                val list = data.data.rows
                mHistoryTotal = data.data.total
                // A refresh replaces the list and a load-more appends to it.
                if (mHistoryIsRefresh) {
                    mHistoryList.clear()
                }
                list?.let {
                    mHistoryList.addAll(it)
                }
                mHistoryListAdapter.notifyDataSetChanged()
                // The footer is marked as having no more data only when the loaded count equals
                // the total exactly.
                if (mHistoryList.size == mHistoryTotal) {
                    viewBinding?.refresh?.setNoMoreData(true)
                }
                if (mHistoryIsRefresh) {
                    viewBinding?.refresh?.finishRefresh()
                    // The empty view and the list are switched only while IpBanEngine has no
                    // message; otherwise their visibility is left as it is.
                    if (IpBanEngine.getMsg().isNullOrEmpty()) {
                        if (mHistoryList.size == 0) {
                            viewBinding?.recyclerview?.visibility = View.GONE
                            viewBinding?.noDataLl?.noDataTxt?.setText(R.string.history_no_data_tip)
                            viewBinding?.noDataLl?.noDataImg?.setImageResource(R.mipmap.ic_empty_auto_lock)
                            viewBinding?.flEmpty?.visibility = View.VISIBLE
                        } else {
                            viewBinding?.recyclerview?.visibility = View.VISIBLE
                            viewBinding?.flEmpty?.visibility = View.GONE
                        }
                    }
                } else {
                    // The load-more case only closes the footer; the empty-view handling above
                    // applies just to refreshes.
                    viewBinding?.refresh?.finishLoadMore()
                }
            }

            else -> {
                if (mHistoryIsRefresh) {
                    viewBinding?.refresh?.finishRefresh()
                } else {
                    // Undoes the increment made in getHistoryData, so the next load-more asks for
                    // the same page again; a failed page 3 drops back to 2, and the next try
                    // requests 3.
                    mHistoryPageNum--
                    viewBinding?.refresh?.finishLoadMore()
                }
                when (data.code) {
                    // Code 20003 puts the server message in the empty view and turns off both
                    // refresh and load-more.
                    20003 -> {
                        viewBinding?.noDataLl?.noDataTxt?.text = data.msg
                        viewBinding?.noDataLl?.noDataImg?.setImageResource(R.mipmap.history_no_data_bg)

                        viewBinding?.recyclerview?.visibility = View.GONE
                        viewBinding?.flEmpty?.visibility = View.VISIBLE
                        viewBinding?.errorView?.visibility = View.GONE

                        viewBinding?.refresh?.setEnableRefresh(false)
                        viewBinding?.refresh?.setEnableLoadMore(false)
                    }

                    else -> {
                        // With nothing loaded, the full error view replaces the list. Otherwise
                        // the current list stays and the message is shown as a toast.
                        if (mHistoryList.isEmpty()) {
                            viewBinding?.errorView?.show()
                            viewBinding?.refresh?.visibility = View.GONE
                        } else {
                            ToastUtils.show(data.msg)

                            viewBinding?.refresh?.visibility = View.VISIBLE
                            viewBinding?.flEmpty?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取历史记录列表数据
     */
    private fun getHistoryData() {
        // A refresh plays the header animation only while the refresh layout is visible, and
        // resets to page 1. A load-more moves to the next page instead.
        if (mHistoryIsRefresh) {
            if (viewBinding?.refresh?.visibility == View.VISIBLE) {
                viewBinding?.refresh?.autoRefreshAnimationOnly()
            }
            mHistoryPageNum = 1
        } else {
            mHistoryPageNum++
        }
        val param = HashMap<String, String>()
        param["pageNum"] = mHistoryPageNum.toString()//请求页码
        // Page size is fixed at 20, so a total of 45 is loaded over pages 1, 2 and 3.
        param["pageSize"] = "20"//每页数量
        mHistoryListPresenter?.getHistoryBookList(param)
    }

    override fun initPresenter() {
        // The fragment itself is attached as the view, so replies arrive in withHistoryListData,
        // showErr and the loading callbacks.
        this.mHistoryListPresenter = HistoryListPresenter().apply {
            attachView(this@HistoryFragment)
        }
        this.mDeleteHistoryPresenter = DeleteHistoryPresenter().apply {
            // This fragment implements only HistoryListView, so the delete presenter gets its own
            // view that forwards to the fragment. A failed delete only shows its message, so the
            // history list's page number stays as it is.
            attachView(object : DeleteHistoryView {
                override fun showLoading() {
                    showLoadingDialog()
                }

                override fun hideLoading() {
                    dismissLoadingDialog()
                }

                override fun showErr(err: String?) {
                    ToastUtils.show(err)
                }

                override fun withDeleteHistoryData(data: BaseBean) {
                    this@HistoryFragment.withDeleteHistoryData(data)
                }
            })
        }
    }

    /**
     * 删除历史记录回调
     */
    private fun withDeleteHistoryData(data: BaseBean) {
        // A successful delete reloads from page one instead of removing the rows locally, so the
        // total and the paging stay consistent with the server.
        if (data.code == 200) {
            mHistoryIsRefresh = true
            getHistoryData()
        } else {
            ToastUtils.show(data.msg)
        }
    }

    /**
     * Handles request errors and follows the same rule as the non-200 branch: a failed refresh
     * shows the error view only when nothing is loaded, and a failed load-more steps the page
     * back.
     */
    override fun showErr(err: String?) {
        if (mHistoryIsRefresh) {
            if (mHistoryList.isEmpty()) {
                viewBinding?.errorView?.show()
            } else {
                ToastUtils.show(err)
                viewBinding?.errorView?.visibility = View.GONE
            }
            viewBinding?.refresh?.finishRefresh()
        } else {
            mHistoryPageNum--
            ToastUtils.show(err)
            viewBinding?.refresh?.finishLoadMore()
        }
    }

    override fun onPause() {
        val diffTime = System.currentTimeMillis() - startTime
        // Visits of 100 ms or less are not logged. After logging, the timer restarts so the same
        // time is not counted twice.
        if (diffTime > 100) {
            EventEngine.log(EventName.pv(EventPoint.library_library_default), bundleOf(
                "last_page" to EventEngine.lastPage.name(),
                "duration" to diffTime.toString(),
                "tab" to "0"
            ))
            startTime = System.currentTimeMillis()
        }
        // Set after logging, so the event above reports the page seen before this one.
        EventEngine.lastPage = EventPage.Library.History
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are detached after the fragment is destroyed.
        mHistoryListPresenter?.detachView()
        mDeleteHistoryPresenter?.detachView()
    }
}
