package com.teltavik.bookreader.page.read

import android.util.Log
import android.util.TypedValue
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.mvrx.MavericksView
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReadAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.BookManager
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.widget.page.PageLoader
import com.teltavik.bookreader.widget.page.PageMode
import com.teltavik.bookreader.widget.page.PageView

class ReadActivity: BaseVBActivity<ActivityReadBinding>(),CollectBookView, DeleteCollectView, MavericksView,
    BookContentDownloadListener,ReaderEndRecommendView,ReadTimeActiveView{
    companion object{
        private var lastPage = EventEngine.getLastPage()
        fun setLastPage(page: EventPage) {
            lastPage = page
        }
    }

    private var startReadTime = 0L
    private var readChapterCount = 0

    lateinit var adapter: ReadAdapter
    var book: BookBean? = null
    var chapterList = ArrayList<BookChapterBean>()
    var autoUnlock = false //自动解锁

    private var showRecommend = false
    private var isNoData = false
    private var chapterPosition = 0
    private var keyword: String? = null

    private fun doAutoLock() {
        if (!autoUnlock) return
        val initPosition = getCurChapterPosition()
        val initPrePosition = minOf(initPosition + 3, chapterList.size)

        var moneyCount = WalletEngine.getWallet()?.total ?:0

        // Checks the current chapter and at most the next two, capped at the list end; at position
        // 5 of 7 chapters only 5 and 6 are checked.
        for (i in initPosition until initPrePosition){
            val chapter = chapterList[i]
            if (!chapter.isLocked)continue
            val needMoneyCount = chapter.discountPrice
            if (moneyCount >= needMoneyCount) {
                viewModel.unlock(book,chapter)
            }else if (i == getCurChapterPosition()){
                //当前章节解锁，但是没钱了
                showUnlockDialog(chapter)
            }
            // Stops at the first locked chapter whatever the outcome, so one call unlocks at most
            // one chapter. A later chapter that cannot be afforded is skipped without a dialog.
            break
        }
    }

    var mPageLoader: PageLoader? = null
    lateinit var chapterDialog: ChapterDialog

    private var mNoDataPosition = 0    // 无数据时候的位置
    private var hasRemoved = false

    private val loadMap = HashMap<String, Long>()


    private var isOnGoingTip = false //是否显示过即将看完的提示


    private fun initPageListener() {
        getViewBinding()?.pvRead?.setTouchListener(object : PageView.TouchListener {
            override fun onTouch(): Boolean {
                // Checked before hideReadMenu below, which may change whether the menu counts as
                // showing.
                if (isMenuShowing()) {
                    EventEngine.log(
                        EventName.click(EventPoint.tool_bar_chapter_function),
                        bundleOf(
                            "bid" to (book?.id ?: ""),
                            "title" to (book?.title ?: ""),
                            "cid" to (getCurChapter4Event()?.id ?: "")
                        )
                    )
                }
                return !hideReadMenu()
            }

            override fun center() {
                toggleMenu()
            }

            override fun cancel() {

            }

            override fun nextPage() {
                // The recommend page opens only once, and only when paging past the last page
                // outside scroll mode.
                if (!showRecommend) {
                    if (mPageLoader?.isLastPage == true) {
                        if (getViewBinding()?.rcReadScroll?.isVisible == true) {
                            return
                        }
                        showRecommend = true
                        gotoRecommendPage()
                    }
                }
            }

            override fun prePage() {

            }

        })

        mPageLoader?.setOnPageChangeListener(object : PageLoader.OnPageChangeListener {
            private var lastPos = -1

            override fun canShowMore(chapter: BookChapterBean?): Boolean {
                if (getViewBinding()?.rcReadScroll?.isVisible == true) {
                    return adapter.canLoadMore()
                }
                // In scroll mode the adapter decides. Otherwise a locked chapter stops paging and
                // asks for an unlock.
                if (chapter != null && chapter.isLocked) {
                    showUnlockDialog(chapter)
                    return false
                }
                return true
            }

            override fun requestChapters(requestChapters: MutableList<BookChapterBean>?) {
                // Only a batch that contains the current chapter marks the reader as having no
                // data. The page loader's position is preferred when one is set.
                if (requestChapters?.firstOrNull { it.id == chapterList.getOrNull(getCurChapterPosition())?.id } != null) {
                    isNoData = true
                    mNoDataPosition = mPageLoader?.chapterPos ?: getCurChapterPosition()
                }
                getData(requestChapters)
            }

            override fun onChapterChange(pos: Int) {
                readChapterCount++

                if (pos != lastPos && System.currentTimeMillis()-startReadTime > 300){
                    //分阶段上报阅读事件
                    chapterPosition = pos //只有切换章节的时候，才更新 chapterPosition
                    val curChapter = chapterList.getOrNull(getCurChapterPosition())

                    if (ReadSettingManager.getInstance().pageMode == PageMode.SLIDE) {
                        curChapter?.let { chapter ->
                            if (chapter.isLocked) {
                                showUnlockDialog(chapter)
                            }
                        }
                    }

                    viewModel.count(curChapter)

                    val chapterListSize = chapterList.size
                    val inRange = pos in 0 until chapterListSize
                    if (inRange) {
                        val curPrePosChapter = chapterList.getOrNull(pos)
                        logChapterShow(curPrePosChapter)
                    }
                    if (lastPos in 0 until chapterListSize){
                        val curPrePosChapter = chapterList.getOrNull(lastPos)
                        // Must run before startReadTime is reset below, because the read duration
                        // is measured from it. lastPos starts at -1, so the first chapter shown
                        // logs no end-of-read.
                        logEndRead(curPrePosChapter)
                        // Set after logEndRead so that event still reports the page seen before
                        // this chapter. The value lives in the companion and is shared by every
                        // instance.
                        setLastPage(EventPage.Read(book?.id, curPrePosChapter?.id))
                    }
                    startReadTime = System.currentTimeMillis()
                    lastPos = pos
                    doAutoLock()
                }

                // Outside the guard above, so this runs on every callback that lands on the last
                // chapter.
                if (pos == chapterList.size - 1) {
                    viewModel.getRecommendBookList(book?.id)
                }
            }

            override fun onCategoryFinish(chapters: MutableList<BookChapterBean>?) {
                // An empty or null result leaves the existing chapter list and dialog unchanged.
                if (!chapters.isNullOrEmpty()) {
                    chapterDialog.updateData(chapters)
                    chapterList.clear()
                    chapterList.addAll(chapters)
                }
            }

            override fun onPageCountChange(count: Int) {
            }

            override fun onPageChange(pos: Int) {
                Log.e("ReadActivityLog","onPageChange page $pos")
                // The tip is shown at most once, and only in page mode on the second-to-last page.
                if (!isOnGoingTip) {
                    if (getViewBinding()?.rcReadScroll?.isVisible != true) {
                        if (mPageLoader?.isLast2Page == true) {
                            isOnGoingTip = true
                            ToastUtils.show(R.string.tip_book_going_in_reader)
                        }
                    }
                }
                startReadProgress()
            }

            override fun onPageMsg(cid: String?, code: Int, msg: String?) {
                val curChapterPos = getCurChapterPosition()
                val curChapter = chapterList.getOrNull(curChapterPos)
                val curChapterId = curChapter?.id

                if (!hasRemoved) {
                    // Shown only for a message about the current chapter, or one with no chapter
                    // id, when that chapter is not cached.
                    getViewBinding()?.tvMsgReader?.isVisible = when {
                        cid.isNullOrEmpty() || cid == curChapterId -> {
                            !msg.isNullOrEmpty() && !BookManager.isChapterCached(
                                book?.id,
                                curChapter?.id
                            )
                        }
                        else -> false
                    }

                    if (getViewBinding()?.tvMsgReader?.isVisible==true) {
                        // Matches the reader's own text size and font so the message looks like
                        // page text.
                        getViewBinding()?.tvMsgReader?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ReadSettingManager.getInstance().textSize.toFloat())
                        getViewBinding()?.tvMsgReader?.typeface = FontUtils.getTypeface(ReadSettingManager.getInstance().textStyle, FontStyle.Regular)
                        getViewBinding()?.tvMsgReader?.text = msg
                    }
                }
            }
        })

        getViewBinding()?.rlActiveReadTime?.setOnTapCallback {
            openReadTimeDialog()
        }
    }

    private fun logChapterShow(chapter: BookChapterBean?) {
        if (chapter == null) return
        var needPrice = chapter.discountPrice
        // A non-positive price counts as 0 only for an unlocked chapter; a locked chapter keeps
        // its stored price for the balance check.
        if (needPrice <=0 && !chapter.isLocked) needPrice = 0
        val isBalanceNotEnough = (WalletEngine.getWallet()?.total ?: 0) < needPrice
        EventEngine.log(
            EventName.show(EventPoint.chapter_chapter_function),
            bundleOf(
                "bid" to (book?.id ?: ""),
                "title" to (book?.title ?: ""),
                "cid" to (chapter.id ?: ""),
                "if_unlock" to if (chapter.isLocked) "0" else "1",
                "balance_status" to if (isBalanceNotEnough) "0" else "1",
                "type" to if (autoUnlock) "1" else "0",
                "keywords" to keyword,
            )
        )
    }

    private fun logEndRead(lastChapter: BookChapterBean?) {
        val duration = System.currentTimeMillis() - startReadTime
        EventEngine.log(
            EventName.pv(EventPoint.chapter_chapter_function),
            bundleOf(
                "bid" to (book?.id ?: ""),
                "title" to (book?.title ?: ""),
                "cid" to (lastChapter?.id ?: ""),
                "if_pay" to if (lastChapter!=null && !lastChapter.isFree) "1" else "0",
                "if_unlock" to if (lastChapter!=null && lastChapter.isLocked) "0" else "1",
                "if_pri" to if (lastChapter!=null && !lastChapter.isFree) "1" else "0",
                "price" to if (lastChapter!=null && !lastChapter.isFree) lastChapter.discountPrice.toString() else "0",
                "last_page" to lastPage.name(),
                "read_duration" to duration.toString(),
                "load_duration" to getContentLoadTime(lastChapter?.id).toString(),
                "read_mode" to if (ReadSettingManager.getInstance().pageMode == PageMode.SLIDE) "1" else "0",
                "user_type" to if (RemoteConfig.showReaderEmoji) "0" else "1",
            )
        )
    }

    /**
     * 获取章节加载时间
     */
    private fun getContentLoadTime(cid: String?): Long {
        return loadMap.getOrElse(cid ?: "") { 0L }.let {
            // Durations outside 0 to 60000 ms are reported as 0; 75000 gives 0, and so does a
            // chapter with no recorded time.
            if (it in 0..60_000) {
                it
            } else {
                0
            }
        }
    }


}
