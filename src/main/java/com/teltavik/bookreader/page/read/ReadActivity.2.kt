package com.teltavik.bookreader.page.read

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.MavericksView
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReadAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.teltavik.bookreader.widget.page.PageLoader
import com.teltavik.bookreader.widget.page.PageMode

class ReadActivity : BaseVBActivity<ActivityReadBinding>(), CollectBookView, DeleteCollectView, MavericksView,
    BookContentDownloadListener, ReaderEndRecommendView, ReadTimeActiveView {

    lateinit var adapter: ReadAdapter

    lateinit var layoutManager: WrapLinearLayoutManager

    var mPageLoader: PageLoader? = null

    private var showRecommend = false

    private lateinit var chapterList: ArrayList<BookChapterBean>

    private var chapterPosition: Int = 0

    private var isOnGoingTip = false

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // The list is shown only in scroll page mode. Every scroll handler and the page callback
        // return early when it is hidden, so other page modes never reach them.
        getViewBinding()?.rcReadScroll?.visibility =
            if ( ReadSettingManager.getInstance().pageMode == PageMode.SCROLL) View.VISIBLE else View.GONE
        layoutManager = WrapLinearLayoutManager(this)
        getViewBinding()?.rcReadScroll?.layoutManager = layoutManager
        // Called by the adapter when it wants another page. With contentOnly it appends or
        // prepends from the loader's content; otherwise it asks pvRead for the next or previous
        // page. It is ignored while tvMsgReader is showing.
        val addPageFunc: (Boolean, Boolean) -> Unit = f@{ isNext, contentOnly ->
            if (getViewBinding()?.rcReadScroll?.visibility != View.VISIBLE) return@f
            if (getViewBinding()?.tvMsgReader?.visibility == View.VISIBLE) return@f
            if (isNext) {
                if (contentOnly) mPageLoader?.addNextPage2RV()
                else {
                    if (getViewBinding()?.tvMsgReader?.visibility == View.VISIBLE) return@f
                    if (adapter.canLoadMore())
                        getViewBinding()?.pvRead?.hasNextPage()
                }
            } else {
                if (contentOnly) mPageLoader?.addPrePage2RV()
                else {
                    if (getViewBinding()?.tvMsgReader?.visibility == View.VISIBLE) return@f
                    getViewBinding()?.pvRead?.hasPrevPage()
                }
            }
        }
        adapter = ReadAdapter(this, addPageFunc)
        adapter.setItemClickListener(object : ReadAdapter.RecyclerViewItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                toggleMenu()
            }
        })
        // With no item animator, pages inserted at either end appear without change animations.
        getViewBinding()?.rcReadScroll?.itemAnimator = null
        getViewBinding()?.rcReadScroll?.adapter = adapter
        getViewBinding()?.rcReadScroll?.apply {
            // Only the left padding is set, to 13dp, for example 26px at density 2.0. The right
            // padding becomes 0 and top and bottom are kept.
            setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                13f, Resources.getSystem().displayMetrics)
                .toInt(), paddingTop, 0, paddingBottom)
        }


        getViewBinding()?.rcReadScroll?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Reset to null when a drag starts and set by any onScrolled with items. If it is
            // still null at idle, the drag moved nothing, so the list is stuck at an edge.
            private var totalDy: Int? = null

            // Holds "chapter-position-direction" of the last page that triggered a load, so each
            // page and direction asks only once. It is stored only when the request returned true,
            // so a refused load is tried again.
            private var curLoadChapterAndPos: String = ""

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (getViewBinding()?.rcReadScroll?.visibility != View.VISIBLE) return
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val pageView = adapter.getLastPage()
                        // The toast is shown at most once per activity. A null last page never
                        // matches, because isLastPage must be true.
                        if (!isOnGoingTip && chapterList.isNotEmpty()
                            && (pageView?.chapterPosition ?: 0) == (chapterList.size - 1)
                            && pageView?.isLastPage == true) {
                            isOnGoingTip = true
                            ToastUtils.show(R.string.tip_book_going_in_reader)
                        }

                        getViewBinding()?.rcReadScroll?.let {
                            // The sign of the argument picks the direction: positive checks
                            // downward, negative checks upward.
                            if (null == totalDy && !it.canScrollVertically(5)) {
                                if (getViewBinding()?.tvMsgReader?.visibility == View.VISIBLE) return
                                if (adapter.hasNextPage()) {
                                    adapter.addNextPage2RV()
                                    return
                                }
                                if (getViewBinding()?.pvRead?.hasNextPage() == true) return
                            }
                        }
                        getViewBinding()?.rcReadScroll?.let {
                            if (null == totalDy && !it.canScrollVertically(-5)) {
                                if (getViewBinding()?.tvMsgReader?.visibility == View.VISIBLE) return
                                if (adapter.hasPrePage()) {
                                    adapter.addPrePage2RV()
                                    return
                                }
                                if (getViewBinding()?.pvRead?.hasPrevPage() == true) return
                            }
                        }
                        // 在滑动处理区域上下多赋值几个page在屏幕外
                        adapter.addNextPage2RV()
                        adapter.addPrePage2RV()
                        // The follow-up runs 200ms after scrolling settles.
                        recyclerView.postDelayed(ScrollPostDelayedRunnable(this@ReadActivity), 200)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> totalDy = null
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (getViewBinding()?.rcReadScroll?.visibility != View.VISIBLE) return
                // The menu is hidden only on real movement, not on zero-distance callbacks.
                if (isMenuShowing() && dy != 0) hideReadMenu()
                val itemCount = recyclerView.adapter?.itemCount ?: 0
                // This returns before totalDy changes, so an empty list keeps totalDy null.
                if (itemCount <= 0) return
                totalDy = (totalDy ?: 0) + dy
                if (dy < 0) {
                    val firstItemPos = layoutManager.findFirstVisibleItemPosition()
                    val pageView = adapter.data.getOrNull(firstItemPos) ?: return
                    val firstViewTop = layoutManager.findViewByPosition(firstItemPos)?.top ?: return
                    // The first visible page's top is within 50px of the viewport top.
                    if (firstViewTop >= -50) {
                        if (getViewBinding()?.tvMsgReader?.visibility == View.VISIBLE) return
                        val pageLabel = "${pageView.chapterPosition}-${pageView.position}-p"
                        if (pageLabel != curLoadChapterAndPos) {
                            if (getViewBinding()?.pvRead?.hasPrevPage() == true) {
                                curLoadChapterAndPos = pageLabel
                            }
                        }
                    }
                } else {
                    // The recommendation opens once per activity, only at the very bottom of the
                    // last chapter's last page.
                    if (!showRecommend && !recyclerView.canScrollVertically(5)) {
                        val lastItemPos = layoutManager.findLastVisibleItemPosition()
                        val pageView = adapter.data.getOrNull(lastItemPos)
                        if (pageView != null && pageView.isLastPage && pageView.chapterPosition == chapterList.lastIndex) {
                            showRecommend = true
                            gotoRecommendPage()
                            return
                        }
                    }
                    val pageIndex = layoutManager.findLastVisibleItemPosition()
                    val pageView = adapter.data.getOrNull(pageIndex) ?: return
                    val itemView = layoutManager.findViewByPosition(pageIndex) ?: return
                    val lastViewBottom = itemView.bottom
                    // The last visible page's bottom is within 50px of the list's bottom edge.
                    if (lastViewBottom - (getViewBinding()?.rcReadScroll?.height ?: 0) <= 50) {
                        if (getViewBinding()?.tvMsgReader?.visibility == View.VISIBLE) return
                        val pageLabel = "${pageView.chapterPosition}-${pageView.position}-n"
                        if (pageLabel != curLoadChapterAndPos) {
                            if (getViewBinding()?.pvRead?.hasNextPage() == true) {
                                curLoadChapterAndPos = pageLabel
                                doAutoLock()
                            }
                        }
                    }
                }
            }
        })
    }

    companion object {
        /**
         * This is read once, when the companion is first initialised, and shared by all instances.
         */
        private var lastPage: EventPage? = EventEngine.lastPage
    }

}
