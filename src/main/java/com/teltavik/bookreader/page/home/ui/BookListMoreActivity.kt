/*
 * Shows a paged list of books for one list id passed in the launch intent, with pull-to-refresh.
 * initViews reads the extras, sets up the list and requests page one through BookListMoreVM.
 * initPresenter watches that view model's state and either replaces or appends rows, depending on
 * pageNum. mBookList keeps the same rows as the adapter, so a tapped position can be handed to
 * BookDetailActivity along with the whole list.
 */
package com.teltavik.bookreader.page.home.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.BookListAdapterV2
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.res.BookListMoreResponse
import com.teltavik.bookreader.databinding.ActivityBookListMoreBinding
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.vm.BookListMoreVM
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.SimpleDividerDecoration
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

/**
 * 更多页基本上内容是一样的，传递不同的标识，来区分是什么类型
 * */
class BookListMoreActivity : BaseVBActivity<ActivityBookListMoreBinding>(),
    MavericksView {

    var type: Int = 0
    /**
     * The next page to request. It starts at 1 and only moves forward after a page comes back with
     * rows.
     */
    var pageNum: Int = 1
    /**
     * Holds the same rows as the adapter, in the same order, so the position a click reports
     * points at the right book when this list goes to the detail screen.
     */
    val mBookList: ArrayList<BookBean> = arrayListOf()
    private var mId = ""
    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
            .autoDarkModeEnable(true)
            .init()
        mId = intent.getStringExtra(KEY_BOOK_LIST_ID).toString()
        type = intent.getIntExtra(KEY_BOOK_LIST_TYPE, 0)
        val title = intent.getStringExtra(KEY_BOOK_LIST_TITLE)
        viewBinding?.tvTitle?.setTitle(title)
        viewBinding?.includeEmpty?.noDataTxt.appFontMedium()
        viewBinding?.includeEmpty?.noDataTxt?.setText(R.string.empty_record)
        viewBinding?.refresh?.setRefreshHeader(RefreshHeader(this))
        viewBinding?.refresh?.setRefreshFooter(ClassicsFooterWrap(this))
        viewBinding?.refresh?.setOnRefreshListener {
            // Resets paging before the request so the result is treated as a first page. The
            // shown rows stay in mBookList until that page arrives, as the adapter keeps them.
            pageNum = 1
            viewModel.getMore(mId, pageNum)
        }
        viewBinding?.recyclerview?.layoutManager = WrapLinearLayoutManager(this)
        viewBinding?.recyclerview?.adapter = mBookListAdapter
        // Requests page 1. The result is handled by the state subscription in initPresenter.
        viewModel.getMore(mId, pageNum)
        mBookListAdapter.setOnItemClickListener(object : BookListAdapterV2.OnItemClickListener {
            override fun onItemClick(position: Int, book: BookBean) {
                val eventPage = EventPage.Other
                // The detail screen gets the whole loaded list and the tapped index, with loading
                // more turned off there.
                BookDetailActivity.start(
                    this@BookListMoreActivity, mBookList, position, eventPage, canLoadMore = false
                )

                // A missing id or title is logged as an empty string instead of null.
                val args = bundleOf(
                    "bid" to (book.id ?: ""), "title" to (book.title ?: ""), "page" to eventPage.name()
                )
                EventEngine.log(EventName.click(EventPoint.card_book_card), args)
            }
        })
        val dividerDecoration = SimpleDividerDecoration(this)
        dividerDecoration.setDividerPadding(0)
        viewBinding?.recyclerview?.addItemDecoration(dividerDecoration)

    }

    /**
     * Lazy, so it is built on first use in initViews, after type has been read from the intent.
     * Built any earlier, it would get the default 0.
     */
    private val mBookListAdapter by lazy {
        BookListAdapterV2(type, true)
    }
    private val viewModel: BookListMoreVM by viewModel()

    override fun initPresenter() {
        // uniqueOnly() makes the block run only when the state value changes, not again for an
        // equal state.
        viewModel.onEach(
            SingleState<BookListMoreResponse>::state, uniqueOnly()
        ) { state ->
            handleLoadingState(state, {
                // Both indicators are stopped because the request may have come from either a
                // refresh or a load-more.
                viewBinding?.refresh?.finishLoadMore(0, false, true)
                viewBinding?.refresh?.finishRefresh()
            }) { data ->
                val bookBeans = data?.data?.rows?.map { it.copy() }

                val isNullBookBean = bookBeans.isNullOrEmpty()
                // Example: page 1 returns 10 rows, so the list is cleared and reset, 10 rows are
                // mirrored and pageNum becomes 2. If page 2 then returns none, nothing is appended
                // and pageNum stays at 2, so the same page is requested again.
                val isFirst = pageNum == 1
                if (isFirst) {
                    mBookList.clear()
                    mBookListAdapter.setData(bookBeans)
                } else {
                    mBookListAdapter.appendData(bookBeans)
                }
                if (!isNullBookBean) {
                    mBookList.addAll(bookBeans!!)
                    pageNum++
                }

                viewBinding?.refresh?.finishLoadMore(0, true, true)
                viewBinding?.refresh?.finishRefresh()

                // The empty view is only decided on the first page. An empty later page leaves the
                // current list on screen.
                if (isFirst) {
                    viewBinding?.refresh?.visibility = if (isNullBookBean) View.GONE else View.VISIBLE
                    viewBinding?.includeEmpty?.root?.visibility = if (isNullBookBean) View.VISIBLE else View.GONE
                }
            }
        }
    }


    /**
     * The loading dialogs do nothing here. Progress is shown only by the refresh header and
     * footer.
     */
    override fun showLoadingDialog() {
    }

    override fun dismissLoadingDialog() {
    }

    /**
     * Rendering is driven by the onEach subscription, so invalidate has no work to do.
     */
    override fun invalidate() {
    }

    companion object {
        private const val TAG = "BookListMoreActivity"
        private const val KEY_BOOK_LIST_ID = "key_book_list_id"
        private const val KEY_BOOK_LIST_TITLE = "key_book_list_title"
        private const val KEY_BOOK_LIST_TYPE = "key_book_list_type"
        /**
         * Passes the id, title and type, which initViews reads back under the same keys.
         */
        fun open(context: Context, id: String, title: String, type: Int) {
            val starter = Intent(context, BookListMoreActivity::class.java)
            starter.putExtra(KEY_BOOK_LIST_ID, id)
            starter.putExtra(KEY_BOOK_LIST_TITLE, title)
            starter.putExtra(KEY_BOOK_LIST_TYPE, type)
            context.startActivity(starter)
        }
    }
}
