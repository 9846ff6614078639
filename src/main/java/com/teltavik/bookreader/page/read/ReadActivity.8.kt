package com.teltavik.bookreader.page.read

import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.airbnb.mvrx.MavericksView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReadAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.ReadDuration
import com.teltavik.bookreader.bean.ReaderEndRecommendBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.ReadSettingDialog
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.net.data.presenter.ReadTimeActivePresenter
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.teltavik.bookreader.widget.page.PageLoader
import java.util.ArrayList
import kotlin.math.roundToInt

class ReadActivity : BaseVBActivity<ActivityReadBinding>(), CollectBookView, DeleteCollectView,
    MavericksView, BookContentDownloadListener, ReaderEndRecommendView, ReadTimeActiveView {
    internal lateinit var adapter: ReadAdapter
    internal var book: BookBean? = null
    internal lateinit var chapterDialog: ChapterDialog
    internal lateinit var layoutManager: WrapLinearLayoutManager
    private lateinit var mActiveReadTimePresenter: ReadTimeActivePresenter
    internal var mPageLoader: PageLoader? = null
    private var readDuration: ReadDuration? = null
    private var readerEndRecommendData: ReaderEndRecommendBean.ReaderEndRecommendData? = null
    internal lateinit var settingDialog: ReadSettingDialog
    private var showRecommend = false
    internal var chapterList: ArrayList<BookChapterBean> = ArrayList()
    private var mTopInAnim: Animation? = null
    private var mTopOutAnim: Animation? = null
    private var mBottomInAnim: Animation? = null
    private var mBottomOutAnim: Animation? = null

    private fun showSystemBar() {
        // ImmersionBar is skipped on a finishing or destroyed activity, and any failure inside is
        // swallowed by runCatching.
        if (isFinishing || isDestroyed) return
        runCatching {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init()
        }
    }

    private fun hideSystemBar() {
        if (isFinishing || isDestroyed) return
        runCatching {
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init()
        }
    }

    private fun isTopMenuShowing(): Boolean {
        return viewBinding?.readTopMenuRl?.visibility == View.VISIBLE
    }

    private fun isBottomMenuShowing(): Boolean {
        return viewBinding?.llBottomMenu?.visibility == View.VISIBLE
    }

    private fun isMenuShowing(): Boolean {
        return isTopMenuShowing() || isBottomMenuShowing()
    }

    //隐藏所有菜单
    internal fun hideMenu() {
        initMenuAnim()
        if (isTopMenuShowing()) {
            //关闭
            viewBinding?.readTopMenuRl?.startAnimation(mTopOutAnim)
            viewBinding?.readTopMenuRl?.visibility = View.GONE
            viewBinding?.rlCollect?.visibility = View.GONE
        }
        if (isBottomMenuShowing()) {
            //关闭
            viewBinding?.llBottomMenu?.startAnimation(mBottomOutAnim)
            viewBinding?.llBottomMenu?.visibility = View.GONE
            // The emoji bar comes back only in scroll mode and when the remote config enables it.
            viewBinding?.revEmoji?.visibility = if (isEmojiShow()) View.VISIBLE else View.GONE
        }
        hideSystemBar()

        startReadProgress()
    }

    internal fun hideTopMenu() {
        initMenuAnim()
        if (isTopMenuShowing()) {
            //关闭
            viewBinding?.readTopMenuRl?.startAnimation(mTopOutAnim)
            viewBinding?.readTopMenuRl?.visibility = View.GONE
            viewBinding?.rlCollect?.visibility = View.GONE
            // Only the status bar is hidden here, so the navigation bar's state is left alone.
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
            startReadProgress()

        }
    }

    internal fun hideBottomMenu() {
        initMenuAnim()
        if (isBottomMenuShowing()) {
            //关闭
            viewBinding?.llBottomMenu?.startAnimation(mBottomOutAnim)
            viewBinding?.llBottomMenu?.visibility = View.GONE
            viewBinding?.revEmoji?.visibility = if (isEmojiShow()) View.VISIBLE else View.GONE
            // Only the navigation bar is hidden here, so the status bar's state is left alone.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
            startReadProgress()
        }
    }

    private fun isEmojiShow(): Boolean {
        return viewBinding?.rcReadScroll?.visibility == View.VISIBLE && RemoteConfig.showReaderEmoji
    }

    internal fun toggleMenu() {
        initMenuAnim()
        if (isMenuShowing()) {
            hideMenu()
        } else {
            showMenu()
        }
    }

    /**
     * 显示阅读界面菜单
     */
    private fun showMenu() {
        if (!isTopMenuShowing()) {
            // 显示
            viewBinding?.readTopMenuRl?.startAnimation(mTopInAnim)
            viewBinding?.readTopMenuRl?.visibility = View.VISIBLE
            // getOrNull leaves the title empty instead of throwing when curChapterPosition is
            // outside the chapter list.
            viewBinding?.tvChapterTitle?.text = chapterList.getOrNull(curChapterPosition)?.orderTitle
            setCollectionView()
        }

        if (!isBottomMenuShowing()) {
            viewBinding?.llBottomMenu?.visibility = View.VISIBLE
            // 显示
            viewBinding?.llBottomMenu?.startAnimation(mBottomInAnim)
            viewBinding?.revEmoji?.visibility = View.GONE
        }
        // Opening the menu pauses the read-time counter; hideMenu and the partial hide methods
        // restart it through startReadProgress.
        showSystemBar()
        //暂停阅读时长
        readDuration?.stopCountTime()
        //更新阅读进度状态
        updateReadProgress()

    }

    private fun initMenuAnim() {
        // Animations are loaded once, on the first call; mTopInAnim being non-null marks that all
        // four are ready.
        if (mTopInAnim != null) {
            return
        }
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)
        // Only the slide-out animations get a fixed 200 ms duration.
        mTopOutAnim!!.duration = 200
        mBottomOutAnim!!.duration = 200
    }

    /**
     * 设置夜间模式
     */
    internal fun toggleNightMode() {
        setSettingBg(ReadSettingManager.getInstance().pageStyleIndex)
    }

    override fun onResume() {
        super.onResume()
        WalletEngine.fetchWallet()
        if (showRecommend) {
            // showRecommend is cleared only after 500 ms, so it stays set for a short time after
            // resume.
            viewBinding?.clReadRoot?.postDelayed({
                showRecommend = false
            }, 500)
        }
        startReadProgress()
        mActiveReadTimePresenter.getActiveReadTimeStatus()
    }

    override fun onPause() {
        super.onPause()
        mPageLoader?.saveRecord()

        // Scroll mode asks for the page count of the current chapter explicitly; page mode uses
        // the loader's current count.
        val pageSize = if (viewBinding?.rcReadScroll?.visibility == View.VISIBLE) {
            mPageLoader?.getPageCount(curChapterPosition)
        } else {
            mPageLoader?.getPageCount()
        }
        val curPage = if (viewBinding?.rcReadScroll?.visibility == View.VISIBLE) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val firstView = layoutManager.findViewByPosition(firstVisiblePosition)
            // In scroll mode the first visible item counts as the current page only while more
            // than half of it is on screen. Otherwise the last visible item is used, and the
            // loader's own page index is the fallback when the adapter has no item at that
            // position.
            if (firstView != null && firstView.bottom > firstView.height / 2) {
                adapter.data.getOrNull(firstVisiblePosition)?.position
                    ?: mPageLoader?.pagePos
            } else {
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                adapter.data.getOrNull(lastVisiblePosition)?.position
                    ?: mPageLoader?.pagePos
            }
        } else {
            mPageLoader?.pagePos
        }
        // 阅读进度百分比，限定在 0..100
        val progress = (((curPage ?: 0) + 1) * 1f / ((pageSize ?: 0).coerceAtLeast(1)) * 100)
            .roundToInt().coerceAtLeast(0).coerceAtMost(100)
        viewModel.read(book?.id, chapterList.getOrNull(curChapterPosition)?.id, progress)

        BookRepository.getInstance().saveBrowsingHistory(book?.browsingHistoryBean)
        //退出时，保存阅读时长
        readDuration?.stopCountTime()
        //获取阅读时长
        val totalTime: Long = readDuration?.recordTotalReadTime()?:0
        // Only a positive read time is reported to the presenter.
        if (totalTime > 0) {
            mActiveReadTimePresenter.saveActiveReadTime(totalTime)
        }
    }

    override fun onStop() {
        super.onStop()
        readDuration?.stopCountTime()
    }

    override fun withReaderEndRecommendData(data: ReaderEndRecommendBean) {
        readerEndRecommendData = data.data
    }

    private fun onBackPressedInner() {
        when {
            // Open dialogs are closed first; the end recommendation is offered before the screen
            // is allowed to finish.
            settingDialog.isAdded -> {
                //如果有dialog 先关闭
                settingDialog.dismiss()
            }
            chapterDialog.isShown -> {
                chapterDialog.dismiss()
            }
            isCanShowEndRecommend -> {
                showReaderEndRecommendDialog(false)
            }
            else -> {
                finish()
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage
        when (keyCode) {
            // When volume-key paging is on, the page-turn result is returned directly and super is
            // not called. A null loader returns false.
            KeyEvent.KEYCODE_VOLUME_UP -> if (isVolumeTurnPage) {
                return mPageLoader?.skipToPrePage() == true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (isVolumeTurnPage) {
                    return mPageLoader?.skipToNextPage() == true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }


}
