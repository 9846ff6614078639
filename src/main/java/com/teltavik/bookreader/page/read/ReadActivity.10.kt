package com.teltavik.bookreader.page.read

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.mvrx.MavericksView
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.ReadDuration
import com.teltavik.bookreader.bean.ReadTimeActiveStatusBean
import com.teltavik.bookreader.bean.ReaderEndRecommendBean
import com.teltavik.bookreader.bean.RecommendBookListBean
import com.teltavik.bookreader.bean.res.ReadTimeActiveStatusResponse
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.ReaderExitRecommendDialog
import com.teltavik.bookreader.download.BookChapterContentDownloader
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.download.BookContentDownloadTask
import com.teltavik.bookreader.engine.ReaderParagraphEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.data.presenter.ReadTimeActivePresenter
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.NetworkUtil
import com.teltavik.bookreader.widget.page.PageLoader

class ReadActivity : BaseVBActivity<ActivityReadBinding>(), CollectBookView, DeleteCollectView,
    MavericksView, BookContentDownloadListener, ReaderEndRecommendView, ReadTimeActiveView {

    companion object {
        private var sInstance: ReadActivity? = null
        /**
         * True only while an instance is registered and that instance is neither finishing nor
         * destroyed.
         */
        val isOpen: Boolean
            get() = (sInstance != null && !sInstance!!.isFinishing && !sInstance!!.isDestroyed)

        /**
         * Shared by every instance. start() overwrites it, so it holds the page of the most recent
         * launch.
         */
        var lastPage: EventPage = EventEngine.getLastPage()

        fun start(
            context: Context,
            book: BookBean, chapterPosition: Int = -1,
            lastPage: EventPage,
            keyword: String = ""
        ) {
            // Set before startActivity so that the new instance already sees the caller's page
            // when it reads lastPage.
            this.lastPage = lastPage
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra("key_book", book)
            intent.putExtra("key_position", chapterPosition)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }
    }

    @JvmField
    internal var book: BookBean? = null

    internal var autoUnlock = false

    internal var mPageLoader: PageLoader? = null

    private var hasRemoved = false

    private var readerExitRecommendDialog: ReaderExitRecommendDialog? = null

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    private fun logUnlockClickEvent(nextChapter: BookChapterBean?, enough: Boolean) {
        val bookId = book?.id ?: ""
        val bookTitle = book?.title ?: ""
        val chapterId = nextChapter?.id
        val discountPrice = nextChapter?.discountPrice?.toString() ?: ""
        // balance_status is "0" when the balance is enough and "1" when it is not. Missing book or
        // chapter fields are logged as empty strings.
        val bundle = bundleOf(
            "bid" to bookId,
            "title" to bookTitle,
            "cid" to (chapterId ?: ""),
            "balance_status" to if (enough) "0" else "1",
            "if_auto" to if (autoUnlock) "1" else "0",
            "price" to discountPrice
        )
        val name = EventName.click(EventPoint.unlock_button_chapter_unlock)
        EventEngine.log(name, bundle)
        EventEngine.facebookLog("fb_mobile_content_view", name, bundle)
    }

    private var chapterPosition = -1

    internal var chapterList = ArrayList<BookChapterBean>()

    private var keyword: String? = ""

    private lateinit var mActiveReadTimePresenter: ReadTimeActivePresenter
    private var readTimeActiveStatusBean: ReadTimeActiveStatusBean? = null
    private var readDuration: ReadDuration? = null

    private var readerEndRecommendData: ReaderEndRecommendBean.ReaderEndRecommendData? = null
    private var notShowEndRecommend = false
    private var recommendData: RecommendBookListBean? = null

    override fun onDownloadCount(finishCount: Int, count: Int, task: BookContentDownloadTask) {
        // This is the number of chapters still pending. For example, 10 queued with 7 finished
        // shows "3". At zero or below, the counter is hidden.
        val num = count - finishCount
        if (num > 0) {
            viewBinding?.tvDownloadCount?.visibility = View.VISIBLE
            viewBinding?.tvDownloadCount?.text = num.toString() + ""
        } else {
            viewBinding?.tvDownloadCount?.visibility = View.GONE
        }
    }

    override fun onStartDownload(task: BookContentDownloadTask) {}
    override fun onSuccess(task: BookContentDownloadTask) {}
    override fun onFailed(task: BookContentDownloadTask) {
        // A failed task shows a toast only when the device is offline. Other failures stay silent.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtils.show(getString(R.string.txt_download_terminated))
        }
    }

    override fun onDestroy() {
        ReaderParagraphEngine.uploadEmojiClick()
        ReaderParagraphEngine.releaseChapterParagraph()
        readDuration?.release()
        readDuration = null
        BookChapterContentDownloader.getInstance().unRegisterDownloadListener(this)
        // Toast gravity is global in ToastUtils. It is moved to the bottom with an 80dp offset in
        // pixels (160px at density 2.0) for this one toast, then reset to CENTER.
        if (hasRemoved) {
            ToastUtils.setGravity(
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
            ToastUtils.show(R.string.tip_book_removed_2)
            ToastUtils.setGravity(Gravity.CENTER)
        }
        // getOrNull keeps a position of -1 or an empty chapter list from throwing. In that case
        // null is logged.
        logEndRead(chapterList.getOrNull(getCurChapterPosition()))
        EventEngine.setLastPage(getEventPage())
        // Only clear the static slot if it still points here, since a newer instance may already
        // have replaced it.
        if (this === sInstance) {
            sInstance = null
        }
        // The receiver must have been registered earlier. Otherwise the platform throws
        // IllegalArgumentException.
        unregisterReceiver(mReceiver)
        if (mPageLoader != null) {
            mPageLoader!!.closeBook()
        }

        super.onDestroy()
    }

    /**
     * 设置背景
     */
    private fun setSettingBg(status: Int) {
        // 缺省页
        viewBinding?.errorView?.updateState(status)
        // 0: default background, 1: yellow background
        when (status) {
            0 -> {
                viewBinding?.rcReadScroll?.setBackgroundResource(R.color.color_read1_bg)
                viewBinding?.clReadRoot?.setBackgroundResource(R.color.color_read1_bg)
                viewBinding?.errorView?.setBackgroundResource(R.color.color_read1_bg)
                viewBinding?.tvMsgReader?.setBackgroundResource(R.color.color_read1_bg)
                viewBinding?.readTopMenuRl?.setBackgroundResource(R.color.color_read1_bg_opt)
                viewBinding?.llBottomMenu?.setBackgroundResource(R.drawable.book_bottom_menu_bg_selector)
                viewBinding?.rlCollect?.setBackgroundResource(R.drawable.sp_bg_read_collect)
            }

            1 -> {
                viewBinding?.rcReadScroll?.setBackgroundResource(R.color.color_read2_bg)
                viewBinding?.clReadRoot?.setBackgroundResource(R.color.color_read2_bg)
                viewBinding?.errorView?.setBackgroundResource(R.color.color_read2_bg)
                viewBinding?.tvMsgReader?.setBackgroundResource(R.color.color_read2_bg)
                viewBinding?.readTopMenuRl?.setBackgroundResource(R.color.color_read2_bg_opt)
                viewBinding?.llBottomMenu?.setBackgroundResource(R.drawable.book_bottom_menu2_bg_selector)
                viewBinding?.rlCollect?.setBackgroundResource(R.drawable.sp_bg_read_collect_style_yellow)
            }

            else -> {}
        }
        // Status bar and navigation icons are dark only outside night mode. Any status other than
        // 1 uses the read1 navigation colour.
        ImmersionBar.with(this, false)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            .navigationBarColor(
                if (status == 1) R.color.color_read2_bg_opt else R.color.color_read1_bg_opt
            )
            .init()
    }

    override fun showErr(err: String?) {
        ToastUtils.show(err)
    }

    override fun invalidate() {}

    override fun showLoading() {}

    override fun hideLoading() {}

    internal fun isCanShowEndRecommend(): Boolean {
        // Once the dialog's first callback sets this flag, the end recommendation stays off for
        // the rest of this instance.
        if (notShowEndRecommend) {
            return false
        } else {
            val exitCount = ReadSettingManager.getInstance().firstShowReaderEndRecommendCount
            val exitTime = ReadSettingManager.getInstance().firstShowReaderEndRecommendTime
            // one day in milliseconds
            return if ((System.currentTimeMillis() - exitTime) < 86400000L) {
                exitCount < 5
            } else {
                ReadSettingManager.getInstance().setFirstShowReaderEndRecommendCount(0)
                return true
            }
        }
    }

    internal fun showReaderEndRecommendDialog(fromFling: Boolean) {
        val readerEndRecommendData = readerEndRecommendData
        // With no recommendation data, a normal exit just closes the reader. A fling exit leaves
        // it open.
        if (readerEndRecommendData == null) {
            if (!fromFling) {
                finish()
            }
            return
        }

        readerExitRecommendDialog =
            ReaderExitRecommendDialog.show(
                supportFragmentManager,
                readerEndRecommendData, lastPage,
                {
                    notShowEndRecommend = true
                },
                {},
                {
                    finish()
                }
            )
        val exitCount = ReadSettingManager.getInstance().firstShowReaderEndRecommendCount
        val exitTime = ReadSettingManager.getInstance().firstShowReaderEndRecommendTime
        // An expired window starts a new one, stamped now, with this show counted as 1. A stored
        // time of -1 only increments the count.
        if (exitTime != -1L && (System.currentTimeMillis() - exitTime) >= 86400000L) {
            ReadSettingManager.getInstance()
                .setFirstShowReaderEndRecommendTime(System.currentTimeMillis())
            ReadSettingManager.getInstance().setFirstShowReaderEndRecommendCount(1)
        } else {
            ReadSettingManager.getInstance()
                .setFirstShowReaderEndRecommendCount(exitCount + 1)
        }
    }

    private fun gotoRecommendPage() {
        val list = recommendData?.list ?: return
        // The current book is excluded and at most 7 others are kept.
        val books = list.filter { it.id != book?.id }.take(7)
        if (books.isEmpty()) return
        // This starts at the middle book: 7 books give index 3, 4 give 2, and 1 gives 0.
        var index = (books.size / 2).coerceAtMost(books.lastIndex)
        val eventPage = getEventPage()
        BookDetailActivity.start(
            this,
            books, index,
            eventPage,
            isRecommend = true,
            prePage = recommendData?.title
        )
    }

    override fun withGetActiveReadTimeStatus(data: ReadTimeActiveStatusResponse?) {
        readTimeActiveStatusBean = data?.data
        // The status bean is stored first so that both calls see the new value.
        initReadDuration()
        updateReadProgress()
    }

    override fun withReaderEndRecommendDataError(msg: String?) {

    }

    override fun withSaveActiveReadTime(data: BaseBean?) {
        // Skips re-requesting the status once the activity is finishing or gone, since the result
        // would arrive after teardown.
        if (isFinishing || isDestroyed) return
        mActiveReadTimePresenter.getActiveReadTimeStatus()
    }

}
