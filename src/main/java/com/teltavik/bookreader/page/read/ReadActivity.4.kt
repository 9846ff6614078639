package com.teltavik.bookreader.page.read

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.airbnb.mvrx.MavericksView
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.ReadDuration
import com.teltavik.bookreader.bean.ReadTimeActiveStatusBean
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.BookContentDownloadDialog
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.CommentDialog
import com.teltavik.bookreader.dialog.ReadSettingDialog
import com.teltavik.bookreader.dialog.ReaderExitRecommendDialog
import com.teltavik.bookreader.dialog.TeenagerDialog
import com.teltavik.bookreader.dialog.TopUpDialog
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.data.presenter.ReadTimeActivePresenter
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.route.RoutePath
import com.teltavik.bookreader.util.TimeUtil
import com.teltavik.bookreader.util.setOnTapCallback
import kotlin.math.roundToInt

class ReadActivity : BaseVBActivity<ActivityReadBinding>(), CollectBookView,
    DeleteCollectView, MavericksView, BookContentDownloadListener,
    ReaderEndRecommendView, ReadTimeActiveView {

    private var book: BookBean? = null

    private lateinit var settingDialog: ReadSettingDialog
    private lateinit var chapterDialog: ChapterDialog
    private var bookContentDownloadDialog: BookContentDownloadDialog? = null
    private var commentDialog: CommentDialog? = null

    private var autoUnlock: Boolean = false//自动购买锁
    private var clickUnlockCid: String? = null

    private var chapterList: ArrayList<BookChapterBean> = ArrayList()

    private var readDuration: ReadDuration? = null

    private var savedReadTime: Long = 0

    private var rewardsActivityStatusBean: RewardsActivityStatusBean? = null

    private var readTimeActiveStatusBean: ReadTimeActiveStatusBean? = null

    private lateinit var mActiveReadTimePresenter: ReadTimeActivePresenter

    private var readerExitRecommendDialog: ReaderExitRecommendDialog? = null

    private fun initOnClickListener() {
        getViewBinding()?.tvMsgReader?.setOnTapCallback {
            getViewModel().sendMsg()
        }
        getViewBinding()?.ivBack?.setOnTapCallback {
            onBackPressed()
        }
        getViewBinding()?.ivMore?.setOnTapCallback {
            EventEngine.log(
                EventName.click(EventPoint.more),
                bundleOf(
                    "bid" to book?.getId().orEmpty(),
                    "title" to book?.getTitle().orEmpty(),
                    "cid" to getViewModel().currentChapter?.getId().orEmpty()
                )
            )
            showMore(book, Runnable { this.realFinish() })
        }
        getViewBinding()?.ivChapter?.setOnTapCallback {
            EventEngine.log(
                EventName.click(EventPoint.read_catalogue),
                bundleOf(
                    "bid" to book?.getId().orEmpty(),
                    "title" to book?.getTitle().orEmpty(),
                    "cid" to getViewModel().currentChapter?.getId().orEmpty()
                )
            )
            // The book id goes on the intent before chapterDialog receives it.
            intent.putExtra(RoutePath.PARAM_BID, book?.getId())
            chapterDialog.showTransparentCancelable(
                intent,
                bookId = book?.getId(),
                bookName = book?.getTitle()
            )
        }
        getViewBinding()?.ivSetting?.setOnTapCallback {
            EventEngine.log(
                EventName.click(EventPoint.reader_setting),
                bundleOf(
                    "bid" to book?.getId().orEmpty(),
                    "title" to book?.getTitle().orEmpty(),
                )
            )
            settingDialog.showTransparentCancelable()
        }

        getViewBinding()?.rlCollect?.setOnTapCallback {
            val navigation = ARouter.getInstance().build(RoutePath.HOMEPAGE)
            navigation.withString("tab", "collection")
            navigation.navigation()
            // The reader closes after navigating, so it is not left under the home page.
            finish()
        }

        // The red dot stays until the listen button is tapped. Each tap flips the stored flag and
        // the icon with it.
        val isListening = SPUtils.getInstance().getBoolean("read_listen_click", false)
        getViewBinding()?.ivNightModel?.setImageResource(if (isListening) R.mipmap.book_read_bottom_h_bg else R.mipmap.ic_listen)
        getViewBinding()?.tvListenNew?.visibility = if (isListening) View.GONE else View.VISIBLE

        getViewBinding()?.clNightModel?.setOnTapCallback {
            showToast("暂未开放")
            val isCurrentListening =
                SPUtils.getInstance().getBoolean("read_listen_click", false)
            SPUtils.getInstance().put("read_listen_click", !isCurrentListening)
            // 点击阅读界面底部导航栏“听书”按钮，取消耳朵上的小红点并且按钮图标发生变化
            checkNotNull(getViewBinding()).run {
                ivNightModel.setImageResource(if (!isCurrentListening) R.mipmap.book_read_bottom_h_bg else R.mipmap.ic_listen)
                tvListenNew.visibility = if (!isCurrentListening) View.GONE else View.VISIBLE
            }
        }

        getViewBinding()?.unlockView?.setOnTapCallback {}
        getViewBinding()?.unlockView?.setBtnClickCallback { _, autoBuy, showCheck ->
            val wallet = WalletEngine.getWallet()
            val chapterBean = chapterList.getOrNull(getCurChapterPosition())
            // A missing wallet or price counts as 0, so a chapter without a price never asks for a
            // top-up.
            val lackMoney = (wallet?.getTotal() ?: 0) < (chapterBean?.discountPrice ?: 0)
            if (lackMoney) {//立即充值
                TopUpDialog.show(
                    this,
                    chapter = chapterBean,
                    bookName = book?.getTitle(),
                    chapterNeedCoin = chapterBean?.discountPrice,
                    nightModel = ReadSettingManager.getInstance().pageStyleIndex,
                    eventPage = getEventPage(),
                    onUnlockFinish = {
                        if (autoUnlock != autoBuy) {
                            getViewModel().updateAutoUnlockState(book?.getId(), autoBuy)
                        }
                        clickUnlockCid = chapterBean?.getId()
                        getViewModel().unlock(book, chapterBean)
                    })
            } else {
                if (autoUnlock != autoBuy) {
                    getViewModel().updateAutoUnlockState(book?.getId(), autoBuy)
                }
                // Records which chapter the user asked to unlock.
                clickUnlockCid = chapterBean?.getId()
                getViewModel().unlock(book, chapterBean)
            }
            // Events are logged only when the checkbox is shown.
            if (showCheck) {
                logUnlockClickEvent(chapterBean, lackMoney)
                if (!autoBuy) {// 取消自动解锁
                    EventEngine.log(
                        EventName.click(EventPoint.auto_cancel_chapter_unlock),
                        bundleOf(
                            "bid" to book?.getId().orEmpty(),
                            "title" to book?.getTitle().orEmpty(),
                            "cid" to chapterBean?.getId().orEmpty()
                        )
                    )
                }
            }
        }

        getViewBinding()?.clComment?.setOnTapCallback {
            // The previous dialog is dismissed first, so only one comment dialog is open.
            commentDialog?.dismiss()
            commentDialog = CommentDialog.newInstance()
            commentDialog?.showTransparentCancelable(book)
        }
        getViewBinding()?.ivDownload?.setOnTapCallback {
            bookContentDownloadDialog?.dismiss()
        }
    }

    private fun initReadDuration() {
        // Nothing happens until both statuses are set.
        if (rewardsActivityStatusBean == null || readTimeActiveStatusBean == null) {
            return
        }
        if (!isCanShowReadTask()) {
            // Both statuses are set here, so this branch is reached only when the task is
            // finished. Tracking is then torn down and the entry hidden.
            if (isReadTaskFinish()) {
                val rlActiveReadTime =
                    getViewBinding()?.rlActiveReadTime
                readTimeActiveStatusBean = null
                rewardsActivityStatusBean = null
                // Release before dropping the reference, so the old counter stops calling back.
                readDuration?.release()
                readDuration = null
                rlActiveReadTime?.visibility = View.GONE
            }
            return
        }
        // The listener is attached once. Later calls reuse the same ReadDuration and only reset
        // its counters.
        if (readDuration == null) {
            readDuration = ReadDuration()
            readDuration?.setCheckReadDurationListener {
                // Both statuses are cleared before the new requests go out, so initReadDuration
                // returns early until both answers are back.
                if (TimeUtil.isZeroTime()) {//0点后重新请求接口
                    readTimeActiveStatusBean = null
                    mActiveReadTimePresenter.getActiveReadTimeStatus()

                    rewardsActivityStatusBean = null
                    getViewModel().getReadTimeRewardsActivityStatus()
                    return@setCheckReadDurationListener
                }
                val surplusStep =
                    rewardsActivityStatusBean?.stepList?.find {
                        it.downStatus == 0
                    }
                // With no unclaimed step left, every callback is uploaded without the 60-second
                // threshold.
                if (surplusStep == null) {//最后一档
                    mActiveReadTimePresenter.saveActiveReadTime(it)
                    return@setCheckReadDurationListener
                }
                // A step with no readingTime counts as 0, so it triggers an upload on every
                // callback. savedReadTime keeps the uploaded seconds for the next clearTotalTime
                // call.
                if (it >= (surplusStep.readingTime ?: 0) || it >= 60) {//1分钟上传
                    savedReadTime = it
                    mActiveReadTimePresenter.saveActiveReadTime(it)
                }
            }
        }
        // The last uploaded seconds are passed on once, then cleared. The server's readTime, or 0
        // without one, becomes the new base.
        readDuration?.clearTotalTime(savedReadTime)
        savedReadTime = 0
        readDuration?.savedTime =
            readTimeActiveStatusBean?.readTime ?: 0
    }

    //阅读时长奖励入口是否显示条件判断
    private fun isCanShowReadTask(): Boolean {
        if (rewardsActivityStatusBean == null || readTimeActiveStatusBean == null) {
            return false
        }
        return !isReadTaskFinish()
    }

    private fun isReadTaskFinish(): Boolean {
        // A drawn reward finishes the task. So does having no step with downStatus 0 or 1; any
        // other value counts as done.
        if (readTimeActiveStatusBean?.isDrawStatus == true) {
            return true
        }
        val surplusStep =
            rewardsActivityStatusBean?.stepList?.find {
                it.downStatus == 0 || it.downStatus == 1
            }
        return surplusStep == null
    }


    private fun startReadProgress() {
        // Counting starts only while resumed and nothing covers the page: the unlock view, the
        // menu or any dialog. Both isAdded and isVisible are checked.
        if (!isAtyResumed) {
            return
        }
        if (getViewBinding()?.unlockView?.isVisible == true) {
            return
        }
        if (isMenuShowing()) {
            return
        }
        if (settingDialog.isAdded) {
            return
        }
        if (settingDialog.isVisible) {
            return
        }
        if (chapterDialog.isShown) {
            return
        }
        if (commentDialog?.isAdded == true) {
            return
        }
        if (commentDialog?.isVisible == true) {
            return
        }
        if (readerExitRecommendDialog?.isAdded == true) {
            return
        }
        if (readerExitRecommendDialog?.isVisible == true) {
            return
        }
        if (bookContentDownloadDialog?.isAdded == true) {
            return
        }
        if (bookContentDownloadDialog?.isVisible == true) {
            return
        }
        if (TeenagerDialog.isShown()) return
        readDuration?.startCountTime()
    }

    private fun updateReadProgress() {
        val allTimeSeconds = readDuration?.allTimeSeconds ?: 0

        // Recomputed on every update, so the entry hides as soon as the task finishes.
        getViewBinding()?.rlActiveReadTime?.visibility = if (isCanShowReadTask()) View.VISIBLE else View.GONE
        if (getViewBinding()?.rlActiveReadTime?.isVisible != true) {
            return
        }
        val lastStep =
            rewardsActivityStatusBean?.stepList?.last() ?: return

        //刷新进度条
        val surplusStep =
            rewardsActivityStatusBean?.stepList?.find {
                // Takes the first unclaimed step (downStatus 0) whose time has not yet been
                // passed. Once every such step is passed, the last step is shown instead, so the
                // bar can fill.
                it.downStatus == 0 && allTimeSeconds <= (it.readingTime ?: 0)
            }
        val displayStep = surplusStep ?: lastStep

        val bonus = displayStep.bonus
        val time = displayStep.readingTime
        //按浮点计算后四舍五入
        val intCalValue = (allTimeSeconds * 100f / (time ?: 0)).roundToInt()
        val isMaxProgress = intCalValue >= 100
        //最大进度状态标记
        getViewBinding()?.ivReadTimeStar?.isSelected = isMaxProgress && lastStep == displayStep
        //彩色进度条时长进度至少要有20%
        getViewBinding()?.pbReadProgress?.progress = intCalValue.coerceAtLeast(20).coerceAtMost(100)
        //礼物可领取数量
        getViewBinding()?.tvRewardsBonus?.text = "+$bonus"
    }
}
