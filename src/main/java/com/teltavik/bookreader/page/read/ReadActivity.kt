/*
 * Runs the reading screen for one book. It fetches the chapter list and chapter texts through
 * presenters and gives them to a PageLoader, which draws pages either in the PageView (slide mode)
 * or as items of a RecyclerView (scroll mode). The loader reports page and chapter changes back
 * here through listeners. Locked chapters bring up the unlock view. Unlock results, the
 * auto-unlock setting, comment counts, recommendations and reading-time rewards arrive as ReadVM
 * state streams subscribed in initPresenter. Chapter requests go through getBookContent, which
 * uses loadMap to skip repeats, and a chapter picked before its text exists is parked in isNoData
 * and mNoDataPosition until withBookContentData can jump to it.
 */
package com.teltavik.bookreader.page.read

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReadAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.BookChapterListDataBean
import com.teltavik.bookreader.bean.BookContentDataBean
import com.teltavik.bookreader.bean.CollectBookDataBean
import com.teltavik.bookreader.bean.ReadDuration
import com.teltavik.bookreader.bean.ReadTimeActiveStatusBean
import com.teltavik.bookreader.bean.ReaderEndRecommendBean
import com.teltavik.bookreader.bean.RecommendBookListBean
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.bean.TxtEmojiBean
import com.teltavik.bookreader.bean.res.ReadTimeActiveStatusResponse
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.BookContentDownloadDialog
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.CollectBubblePopup
import com.teltavik.bookreader.dialog.CollectOvermuchDialog
import com.teltavik.bookreader.dialog.CommentDialog
import com.teltavik.bookreader.dialog.ReadSettingDialog
import com.teltavik.bookreader.dialog.ReaderExitRecommendDialog
import com.teltavik.bookreader.dialog.TeenagerDialog
import com.teltavik.bookreader.dialog.TopUpDialog
import com.teltavik.bookreader.download.BookChapterContentDownloader
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.download.BookContentDownloadTask
import com.teltavik.bookreader.engine.CollectStateObserver
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.engine.ReaderParagraphEngine
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.net.data.presenter.BookContentPresenter
import com.teltavik.bookreader.net.data.presenter.ChapterListPresenter
import com.teltavik.bookreader.net.data.presenter.CollectBookPresenter
import com.teltavik.bookreader.net.data.presenter.DeleteCollectPresenter
import com.teltavik.bookreader.net.data.presenter.ReadTimeActivePresenter
import com.teltavik.bookreader.net.data.presenter.ReaderEndRecommendPresenter
import com.teltavik.bookreader.net.data.view.BookContentView
import com.teltavik.bookreader.net.data.view.ChapterListView
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.ReadState
import com.teltavik.bookreader.util.BookManager
import com.teltavik.bookreader.util.BrightnessUtils
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.util.NetworkUtil
import com.teltavik.bookreader.util.ShareHelper
import com.teltavik.bookreader.util.TimeUtil
import com.teltavik.bookreader.vm.ReadVM
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.teltavik.bookreader.widget.page.PageLoader
import com.teltavik.bookreader.widget.page.PageMode
import com.teltavik.bookreader.widget.page.PageView
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Suppresses warnings for deprecated platform calls used below, such as getSerializableExtra and
 * onActivityResult.
 */
@Suppress("DEPRECATION")
class ReadActivity : BaseVBActivity<ActivityReadBinding>(),
    CollectBookView,
    DeleteCollectView,
    MavericksView, BookContentDownloadListener,
    ReaderEndRecommendView, ReadTimeActiveView {
    /**
     * These members outlive a single reader: the singleton reference, the pending setting-dialog
     * flag and lastPage stay in place when one reader instance replaces another.
     */
    companion object {
        private const val TAG = "ReadActivityLog"
        private const val KEY_KEYWORD = "keyword"
        private const val KEY_BOOK = "key_book"
        private const val KEY_POSITION = "key_position"
        /**
         * EXTRA_KEY_BOOK and EXTRA_KEY_POSITION hold the same strings as KEY_BOOK and
         * KEY_POSITION, and start writes its extras with literals that equal them, so initData
         * finds the values start put in.
         */
        private const val EXTRA_KEY_BOOK = "key_book"
        private const val EXTRA_KEY_POSITION = "key_position"

        /**
         * This static flag is read once, when the next reader instance is created, so calling
         * showSettingDialog does not affect an instance that already exists.
         */
        private var needShowSettingDialogWhenOnCreate = false
        fun showSettingDialog() {
            needShowSettingDialogWhenOnCreate = true
        }

        /**
         * Points to the newest reader. onCreate finishes any other instance before taking this
         * slot, and onDestroy clears it only if it still points to the instance being destroyed.
         */
        private var sInstance: ReadActivity? = null
        /**
         * True only while an instance is held and that instance is neither finishing nor
         * destroyed.
         */
        val isOpen: Boolean
            get() = (sInstance != null && !sInstance!!.isFinishing && !sInstance!!.isDestroyed)

        /**
         * The page the reader was entered from. start overwrites it, onChapterChange sets it to
         * the chapter just left, and it is sent as last_page in logEndRead and handed to the exit
         * recommendation dialog.
         */
        var lastPage: EventPage = EventEngine.lastPage

        /**
         * Stores the entry page before launching. A chapterPosition of -1 makes initData fall back
         * to the saved reading record, and keyword is later attached to chapter-show events.
         */
        fun start(
            context: Context,
            book: BookBean, chapterPosition: Int = -1,
            eventPage: EventPage,
            keyword: String = ""
        ) {
            lastPage = eventPage
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra("key_book", book)
            intent.putExtra("key_position", chapterPosition)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }
    }

    /**
     * Mavericks view model. initPresenter subscribes to its state properties, and each
     * subscription receives only distinct values.
     */
    val viewModel: ReadVM by viewModel()

    var mShareHelper: ShareHelper? = null

    lateinit var mCollectBookPresenter: CollectBookPresenter

    //阅读设置
    lateinit var settingDialog: ReadSettingDialog

    //Adapter
    lateinit var adapter: ReadAdapter

    //动画
    private var mTopInAnim: Animation? = null
    private var mTopOutAnim: Animation? = null
    private var mBottomInAnim: Animation? = null
    private var mBottomOutAnim: Animation? = null

    //是否夜间模式
    var isNightMode = false

    //书本对象
    var book: BookBean? = null
    private var recommendData: RecommendBookListBean? = null

    //目录显示
    lateinit var chapterDialog: ChapterDialog
    private var collBook: CollectBookDataBean? = null

    //布局管理
    lateinit var layoutManager: WrapLinearLayoutManager
    /**
     * Mirrors the server's auto-unlock setting from the autoUnlockStateGet and autoUnlockState
     * streams. While it is true, doAutoLock buys locked chapters just ahead of the reader.
     */
    var autoUnlock = false
    /**
     * Chapter the user last asked to unlock by hand. The unlock stream compares incoming chapter
     * ids with it to log failed manual unlocks and to mark successes as automatic or manual.
     */
    var clickUnlockCid: String? = null

    //数据
    var chapterList = ArrayList<BookChapterBean>()
    /**
     * Pending jump target. While isNoData is true, withBookContentData skips to this chapter once
     * its text arrives and then clears the flag.
     */
    private var mNoDataPosition = -1
    private var isNoData = false

    //书籍下载
    var bookContentDownloadDialog: BookContentDownloadDialog? = null

    /**
     * Makes the tip_book_going_in_reader toast appear at most once per instance, whether it is
     * raised by the scroll listener or by onPageChange.
     */
    private var isOnGoingTip = false
    private var isUnlockMoreThanOneChapter = false

    //弹出评论dialog
    var commentDialog: CommentDialog? = null

    /**
     * Stops gotoRecommendPage from being fired more than once in a row. onResume clears it 500 ms
     * after the reader comes back to the front.
     */
    private var showRecommend = false

    //Presenter
    private lateinit var mBookContentPresenter: BookContentPresenter
    /**
     * Created in initData from pvRead for collBook. It is null until then, so every use goes
     * through a safe call.
     */
    var mPageLoader: PageLoader? = null

    private lateinit var mDeleteCollectPresenter: DeleteCollectPresenter
    private lateinit var mActiveReadTimePresenter: ReadTimeActivePresenter
    /**
     * Set by the exit dialog's first callback. Once set, isCanShowEndRecommend returns false for
     * the rest of this instance.
     */
    private var notShowEndRecommend = false

    /**
     * initReadDuration and isCanShowReadTask act only when both this status and
     * rewardsActivityStatusBean are present. The midnight check clears both and fetches them
     * again.
     */
    private var readTimeActiveStatusBean: ReadTimeActiveStatusBean?= null

    private var rewardsActivityStatusBean: RewardsActivityStatusBean?= null

    private var readerEndRecommendData: RecommendBookListBean? = null
    private var readerExitRecommendDialog: ReaderExitRecommendDialog? = null

    /**
     * Counts reading time for the rewards task. It is created in initReadDuration and released
     * when the task is finished and in onDestroy.
     */
    private var readDuration: ReadDuration? = null
    private var readChapterCount = 0
    /**
     * Start of the current chapter in epoch milliseconds. logEndRead measures read_duration from
     * it, and onChapterChange ignores changes that come within 300 ms of it.
     */
    private var startReadTime = 0L
    /**
     * Read time most recently sent to the server. The next initReadDuration passes it to
     * clearTotalTime and then resets it to 0.
     */
    private var savedReadTime = 0L

    /**
     * Top of the emoji band, and bottomEmoji its bottom: 20% and 60% of the screen height, set in
     * initViews. On a 2400 px screen the band runs from 480 to 1440.
     */
    private var topEmoji = 0
    private var bottomEmoji = 0
    /**
     * Set when the server reports the book as removed. It keeps onPageMsg from changing
     * tvMsgReader and makes onDestroy show tip_book_removed_2.
     */
    private var hasRemoved = false

    /**
     * Chapter index used outside scroll mode. The initial -2 (and 0) make initData take the intent
     * extra.
     */
    private var chapterPosition = -2

    /**
     * Chapter id mapped to the epoch time its request started, replaced by the load duration on
     * success and removed on failure. Example: a request sent at 1_000_000 and answered at
     * 1_000_800 leaves 800. A start time still stored here reads as 0 through getContentLoadTime,
     * because it is far above 60_000.
     */
    private val loadMap = HashMap<String, Long>()
    /**
     * Search keyword from the launching intent, sent as keywords with each chapter-show event.
     */
    private var keyword = ""

    // The companion flag is read once per instance; initLayers and the pre-draw block in onCreate
    // both use this copy.
    private val showSettingDialogOnCreate =
        needShowSettingDialogWhenOnCreate.also { needShowSettingDialogWhenOnCreate = false }

    //接收电池电量变化并更新到阅读页
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives as soon as
        // the receiver is registered and again on every change. A missing level extra is passed as
        // 0.
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                val level = intent.getIntExtra("level", 0)
                mPageLoader?.updateBattery(level)
            }
        }
    }

    /**
     * Sends the first requests straight after super.onCreate. getInitData uses lateinit
     * presenters, so initPresenter must already have run inside super.onCreate, and book must be
     * set by then or the requests carry an empty id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes any other live reader, so at most one reader instance stays open.
        if (sInstance != this) sInstance?.finish()
        sInstance = this
        // FLAG_SECURE blocks screenshots of the window and blanks it in the recent-apps view.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        //请求章节列表等初始数据
        getInitData()

        //注册接受电池信息的广播
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, filter)

        // Runs once, just before the first draw, when initViews has already created mPageLoader.
        // It applies the stored brightness and connects the loader's callbacks to this activity.
        viewBinding?.clReadRoot?.doOnPreDraw {
            //设置当前Activity的Brightness
            updateBrightnessHandleShow()

            //获取展示的类型
            val type = if (showSettingDialogOnCreate) 1 else -1
            // Both the automatic and the manual unlock hooks of the loader lead to
            // showUnlockDialog.
            mPageLoader?.showAutoUnlockDialog = ::showUnlockDialog
            mPageLoader?.showUnlockDialog = ::showUnlockDialog
            mPageLoader?.onReadPageChangeListener = ::onReadPageChangeListener
            // A chapter change goes to searchNoDataChapter here. A touch goes to
            // viewModel.searchNoDataChapter, whose noDataChapter state comes back to
            // getBookContent through the subscription at the end of initPresenter.
            mPageLoader?.onChapterChangeListenerLiveData = ::searchNoDataChapter
            mPageLoader?.onReadTouchListener = viewModel::searchNoDataChapter
            mPageLoader?.type = type
        }

        //分享帮助类初始化
        mShareHelper = ShareHelper(this)

        // 注册返回按钮回调
        onBackPressedDispatcher.addCallback(
            this,
            object : androidx.activity.OnBackPressedCallback(true) {
                // The callback is registered enabled and tied to this activity's lifecycle, so
                // every back press comes here.
                override fun handleOnBackPressed() {
                    onBackPressedInner()
                }
            },
        )
    }

    /**
     * Starts the independent requests the screen needs. Each answer arrives later through a
     * presenter view method or a ReadVM stream, and none of them waits for another.
     */
    private fun getInitData() {
        val map = HashMap<String, String>()
        // With no book the id is sent as an empty string.
        map["id"] = book?.id ?: ""
        // The answer reaches withChapterListData through the ChapterListView set up in
        // initPresenter; an error passes null there instead.
        mChapterListPresenter.getChapterList(map)

        //请求终章页推荐
        mReaderEndRecommendPresenter.getReaderEndRecommendData(
            book?.id ?: ""
        )

        //初始化评论权限引擎
        CommentPermissionEngine.getHasRecharge()
        CommentPermissionEngine.getHasFirstCharge()

        //获取自动解锁信息
        viewModel.getAutoUnlockState(book?.id)

        // Answered on the rewardsActivityState stream, which feeds initReadDuration and
        // updateReadProgress.
        viewModel.getReadTimeRewardsActivityStatus()
    }

    private lateinit var mChapterListPresenter: ChapterListPresenter

    private lateinit var mReaderEndRecommendPresenter: ReaderEndRecommendPresenter

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // The list is shown only in PageMode.SCROLL; in every other mode the PageView shows the
        // pages and most scroll handling below returns early.
        viewBinding?.rcReadScroll?.visibility =
            if ( ReadSettingManager.getInstance().pageMode == PageMode.SCROLL) View.VISIBLE else View.GONE
        layoutManager = WrapLinearLayoutManager(this)
        viewBinding?.rcReadScroll?.layoutManager = layoutManager
        // Callback the adapter uses to ask for more pages. With contentOnly set, it asks the
        // loader to append or prepend pages; otherwise it asks pvRead for a next or previous page,
        // and a next page only when the adapter can load more. Nothing happens while the list is
        // hidden or while tvMsgReader shows a message.
        val addPageFunc: (Boolean, Boolean) -> Unit = f@{ isNext, contentOnly ->
            if (viewBinding?.rcReadScroll?.visibility != View.VISIBLE) return@f
            if (viewBinding?.tvMsgReader?.visibility == View.VISIBLE) return@f
            if (isNext) {
                if (contentOnly) mPageLoader?.addNextPage2RV()
                else {
                    if (viewBinding?.tvMsgReader?.visibility == View.VISIBLE) return@f
                    if (adapter.canLoadMore())
                        viewBinding?.pvRead?.hasNextPage()
                }
            } else {
                if (contentOnly) mPageLoader?.addPrePage2RV()
                else {
                    if (viewBinding?.tvMsgReader?.visibility == View.VISIBLE) return@f
                    viewBinding?.pvRead?.hasPrevPage()
                }
            }
        }
        adapter = ReadAdapter(this, addPageFunc)
        adapter.setItemClickListener(object : ReadAdapter.RecyclerViewItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                toggleMenu()
            }
        })
        // A null item animator turns off change animations, so pages that are added or replaced do
        // not fade or move.
        viewBinding?.rcReadScroll?.itemAnimator = null
        viewBinding?.rcReadScroll?.adapter = adapter
        viewBinding?.rcReadScroll?.apply {
            // Sets a 13 dp left padding, converted with the system display density, and clears the
            // right padding.
            setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                13f, Resources.getSystem().displayMetrics)
                .toInt(), paddingTop, 0, paddingBottom)
        }


        viewBinding?.rcReadScroll?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Reset to null when a drag starts and summed up in onScrolled. If it is still null
            // when the list settles, the drag moved nothing, so the user pushed against an end of
            // the list.
            private var totalDy: Int? = null

            // Label of the last page that triggered a load, such as "3-5-n" for chapter 3, page 5,
            // going forward. A repeated label is skipped, so each edge asks pvRead only once.
            private var curLoadChapterAndPos: String = ""

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (viewBinding?.rcReadScroll?.visibility != View.VISIBLE) return
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // When the list settles on the last page of the last chapter, shows the
                        // tip_book_going_in_reader toast once.
                        val pageView = adapter.lastPage
                        if (!isOnGoingTip && chapterList.isNotEmpty()
                            && (pageView?.chapterPosition ?: 0) == (chapterList.size - 1)
                            && pageView?.isLastPage == true) {
                            isOnGoingTip = true
                            ToastUtils.show(R.string.tip_book_going_in_reader)
                        }

                        viewBinding?.rcReadScroll?.let {
                            // At the bottom after a drag that moved nothing: pages already
                            // buffered in the adapter are added first, and only when there are
                            // none is pvRead asked for the next page.
                            if (null == totalDy && !it.canScrollVertically(5)) {
                                if (viewBinding?.tvMsgReader?.visibility == View.VISIBLE) return
                                if (adapter.hasNextPage()) {
                                    adapter.addNextPage2RV()
                                    return
                                }
                                if (viewBinding?.pvRead?.hasNextPage() == true) return
                            }
                        }
                        viewBinding?.rcReadScroll?.let {
                            // The same at the top, going backwards.
                            if (null == totalDy && !it.canScrollVertically(-5)) {
                                if (viewBinding?.tvMsgReader?.visibility == View.VISIBLE) return
                                if (adapter.hasPrePage()) {
                                    adapter.addPrePage2RV()
                                    return
                                }
                                if (viewBinding?.pvRead?.hasPrevPage() == true) return
                            }
                        }
                        // 在滑动处理区域上下多赋值几个page在屏幕外
                        adapter.addNextPage2RV()
                        adapter.addPrePage2RV()
                        recyclerView.postDelayed(ScrollStateRunnable(this@ReadActivity), 200)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> totalDy = null
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (viewBinding?.rcReadScroll?.visibility != View.VISIBLE) return
                // Any real scroll closes an open menu.
                if (isMenuShowing() && dy != 0) hideReadMenu()
                val itemCount = recyclerView.adapter?.itemCount ?: 0
                if (itemCount <= 0) return
                // Runs after the empty-list check, so totalDy stays null while the adapter has no
                // items.
                totalDy = (totalDy ?: 0) + dy
                if (dy < 0) {
                    val firstItemPos = layoutManager.findFirstVisibleItemPosition()
                    val pageView = adapter.data.getOrNull(firstItemPos) ?: return
                    val firstViewTop = layoutManager.findViewByPosition(firstItemPos)?.top ?: return
                    // Scrolling up: once the first visible page's top is no more than 50 px above
                    // the list's top, asks for the previous page, once for each page label.
                    if (firstViewTop >= -50) {
                        if (viewBinding?.tvMsgReader?.visibility == View.VISIBLE) return
                        val pageLabel = "${pageView.chapterPosition}-${pageView.position}-p"
                        if (pageLabel != curLoadChapterAndPos) {
                            if (viewBinding?.pvRead?.hasPrevPage() == true) {
                                curLoadChapterAndPos = pageLabel
                            }
                        }
                    }
                } else {
                    // Scrolling down to the bottom of the last page of the last chapter opens the
                    // recommendations once, and stops here.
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
                    // The last visible page's bottom is within 50 px of the list's bottom. The
                    // next page is asked for once per label, and if pvRead accepts, doAutoLock
                    // buys chapters just ahead.
                    if (lastViewBottom - (viewBinding?.rcReadScroll?.height ?: 0) <= 50) {
                        if (viewBinding?.tvMsgReader?.visibility == View.VISIBLE) return
                        val pageLabel = "${pageView.chapterPosition}-${pageView.position}-n"
                        if (pageLabel != curLoadChapterAndPos) {
                            if (viewBinding?.pvRead?.hasNextPage() == true) {
                                curLoadChapterAndPos = pageLabel
                                doAutoLock()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * initData runs in the middle of the calls below and must come before initSettingDialog and
     * initChapterDialog, which use the mPageLoader and book it sets up. initRecyclerView runs
     * first because adapter and layoutManager are lateinit.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // Reads the device's current manual brightness into the reader setting.
        // updateBrightnessHandleShow later applies that value to this window.
        ReadSettingManager.getInstance().brightness = (BrightnessUtils.getManualScreenBrightness(this))

        viewBinding?.tvChapterTitle?.appFontBold()
        viewBinding?.tvMsgReader?.appFont()
        viewBinding?.tvRewardsBonus?.appFont()
        viewBinding?.tvTxtAddToLib?.appFont()
        viewBinding?.tvListenNew?.appFontBold()

        initRecyclerView()

        // Retries the chapter at the current position. The loading dialog opened here is closed by
        // the content presenter's hideLoading, showErr or withBookContentData.
        viewBinding?.errorView?.setOnRetryCallback(eventPage) {
            showLoadingDialog()
            getBookContent(chapterList.getOrNull(getCurChapterPosition()))
        }
        topEmoji = (resources.displayMetrics.heightPixels * 0.2f).roundToInt()
        bottomEmoji = (resources.displayMetrics.heightPixels * 0.6f).roundToInt()
        viewBinding?.revEmoji?.setEmojiClickCallback {
            // Capacity is the number of visible pages minus one, which is only a hint for the
            // list.
            val list = ArrayList<TxtEmojiBean>(layoutManager.run {
                findLastVisibleItemPosition() - findFirstVisibleItemPosition()
            })
            for (i in layoutManager.run {
                findFirstVisibleItemPosition()..findLastVisibleItemPosition()
            }) {
                // Pages that left the layout are skipped.
                val view = layoutManager.findViewByPosition(i)
                    ?: continue
                // Keep only pages that reach into the emoji band of the screen
                if (view.bottom !in topEmoji..bottomEmoji && view.top !in topEmoji..bottomEmoji
                    && (view.top > topEmoji || view.bottom < bottomEmoji)
                ) {
                    // Example with the band at 480..1440: a page from 300 to 2000 has neither edge
                    // in the band but covers all of it, so it is kept; a page from 1500 to 3000
                    // has neither edge in the band and begins below it, so it is skipped here.
                    continue
                }
                // Turns the band into the page's own coordinates. A page whose top is at -200 gets
                // the band 680..1640.
                val top = topEmoji - view.top
                val bottom = bottomEmoji - view.top
                val vh = viewBinding?.rcReadScroll?.findContainingViewHolder(view) ?: continue
                val position = vh.layoutPosition
                val txt = adapter.data.getOrNull(position) ?: continue
                list.add(TxtEmojiBean(txt, top, bottom))
            }
            if (list.isNotEmpty()) {
                // Gives the pages and the tapped emoji to ReaderParagraphEngine. The event is
                // logged from its callback with whatever content it passes back.
                ReaderParagraphEngine.onEmojiClick(list, it) { content ->
                    EventEngine.log(
                        EventName.click(EventPoint.expression_chapter_function),
                        bundleOf(
                            "bid" to book?.id,
                            "title" to book?.title,
                            "cid" to getCurChapter4Event()?.id,
                            "expression" to it.toString(),
                            "content" to content?.toString().orEmpty()
                        )
                    )
                }
                return@setEmojiClickCallback
            }
            // With no page reaching into the band, the event is logged with empty content.
            EventEngine.log(
                EventName.click(EventPoint.expression_chapter_function),
                bundleOf(
                    "bid" to book?.id,
                    "title" to book?.title,
                    "cid" to getCurChapter4Event()?.id,
                    "expression" to it.toString(),
                    "content" to ""
                )
            )
        }

        viewBinding?.revEmoji?.setCountDismissCallback { }

        //初始化沉浸式
        ImmersionBar.with(this).statusBarColor(R.color.transparency).init()
        initData()
        initTopMenu()
        initSettingDialog()
        initChapterDialog()
        initPageListener()
        initOnClickListener()
        setupViews()
        initLayers()
    }

    /**
     * The flag was taken from the companion when this instance was built. The 200 ms post lets the
     * first layout finish before the top menu is hidden and the dialog is added.
     */
    private fun initLayers() {
        // The companion flag outlives the previous instance; this instance read and cleared it
        // when it was created, so the dialog opens only once.
        if (showSettingDialogOnCreate) {
            viewBinding?.ivSetting?.postDelayed({
                hideTopMenu()
                settingDialog.show(supportFragmentManager, settingDialog.fragmentTag)
            }, 200L)
        }
    }

    /**
     * Sets up the collect button, logs that the favorite button was shown, and shows the comment
     * entry and its count only when CommentPermissionEngine grants access.
     */
    private fun setupViews() {
        setCollectionView()
        EventEngine.log(
            name = EventName.show(EventPoint.button_favorite_default),
            params = bundleOf(
                "bid" to (book?.id ?: ""),
                "title" to (book?.title ?: ""),
                "cid" to (getCurChapter4Event()?.id ?: ""),
                "page" to (eventPage.name())
            )
        )
        // The count stays empty until a commentCntState answer matches the current chapter.
        viewBinding?.tvCommentCount?.text = null
        viewBinding?.clComment?.isVisible = CommentPermissionEngine.hasEntrance()
        viewBinding?.tvCommentCount?.isVisible = CommentPermissionEngine.hasEntrance()
    }

    /**
     * A collected book shows the checked icon, hides the collect button and shows the download
     * button. Otherwise the collect button is shown with a night or day version of the unchecked
     * icon.
     */
    private fun setCollectionView() {
        if (book != null && book!!.like) {
            viewBinding?.ivBookFavorite?.setImageResource(R.mipmap.favorite_check_bg)
            viewBinding?.rlCollect?.setVisibility(View.GONE)
            viewBinding?.rlDownload?.setVisibility(View.VISIBLE)
        } else {
            viewBinding?.rlCollect?.setVisibility(View.VISIBLE)
            if (ReadSettingManager.getInstance().isNightMode) {
                viewBinding?.ivBookFavorite?.setImageResource(R.mipmap.book_favorite_img)
            } else {
                viewBinding?.ivBookFavorite?.setImageResource(R.mipmap.favorite_uncheck_bg)
            }
        }
    }

    /**
     * Reads the launch extras and creates the page loader. chapterPosition ends up as the chosen
     * chapter, or the saved record's chapter (0 when there is none).
     */
    private fun initData() {
        MainActivity.needGetDiscount = true
        if (book == null) {
            // The book extra must be present: the non-null cast throws when it is missing. It is
            // read only while book is still null.
            book = intent.getSerializableExtra(EXTRA_KEY_BOOK) as BookBean
            collBook = book?.getCollBookBean()
        }
        // Keeps a positive chapterPosition that is already set and otherwise takes the extra,
        // which is -1 when absent.
        if (chapterPosition <= 0) {
            chapterPosition = intent.getIntExtra(EXTRA_KEY_POSITION, -1)
        }
        keyword = intent?.getStringExtra(KEY_KEYWORD).orEmpty()
        isNightMode = ReadSettingManager.getInstance().isNightMode
        mPageLoader = viewBinding?.pvRead?.getPageLoader(collBook)
        mPageLoader?.setRecyclerView(viewBinding?.rcReadScroll)
        // Only an explicit chapter moves the loader here. Without one, only chapterPosition is set
        // from the saved record.
        if (chapterPosition >= 0) {
            mPageLoader?.skipToChapter(chapterPosition)
        } else {
            val bookRecord = BookRepository.getInstance().getBookRecord(book?.id)
            chapterPosition = (bookRecord?.chapter ?: 0)
        }
    }

    /**
     * Passes activity results on to the share helper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mShareHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Chapter used for event parameters: the current one, else the first in the list, else the
     * book's chapterOne, else null.
     */
    internal fun getCurChapter4Event(): BookChapterBean? {
        return chapterList.getOrNull(getCurChapterPosition()) ?: chapterList.firstOrNull() ?:
            book?.chapterOne
    }

    /**
     * Rebuilt on each access, so it always carries the current chapter id.
     */
    override val eventPage: EventPage.Read get() = EventPage.Read(
        book?.id,
        getCurChapter4Event()?.id
    )

    /**
     * Each tap listener gets its view and this activity. The unlock view's button is handled
     * below.
     */
    private fun initOnClickListener() {
        viewBinding?.run {
            tvMsgReader.setOnClickListener(ReaderMsgTapListener(tvMsgReader, this@ReadActivity))
            ivBack.setOnClickListener(ReaderBackTapListener(ivBack, this@ReadActivity))
            ivMore.setOnClickListener(ReaderMoreTapListener(ivMore, this@ReadActivity))
            ivChapter.setOnClickListener(ReaderCatalogTapListener(ivChapter, this@ReadActivity))
            ivSetting.setOnClickListener(ReaderSettingTapListener(ivSetting, this@ReadActivity))
            rlCollect.setOnClickListener(ReaderCollectTapListener(rlCollect, this@ReadActivity))
            clNightModel.setOnClickListener(ReaderNightModeTapListener(clNightModel, this@ReadActivity))
            unlockView.setOnClickListener(UnlockViewTapListener(unlockView, this@ReadActivity))
            ivDownload.setOnClickListener(ReaderDownloadTapListener(ivDownload, this@ReadActivity))
            clComment.setOnClickListener(ReadCommentTapListener(clComment, this@ReadActivity))
            rlActiveReadTime.setOnClickListener(PageTapListener(rlActiveReadTime, this@ReadActivity))
        }

        // The red dot stays until the listen button is first tapped; ReaderNightModeTapListener
        // stores that tap.
        val isListening = SPUtils.getInstance().getBoolean("read_listen_click", false)
        viewBinding?.ivNightModel?.setImageResource(if (isListening) R.mipmap.book_read_bottom_h_bg else R.mipmap.ic_listen)
        viewBinding?.tvListenNew?.visibility = if (isListening) View.GONE else View.VISIBLE

        viewBinding?.unlockView?.setBtnClickCallback { _, autoBuy, showCheck ->
            val wallet = WalletEngine.getWallet()
            // A null wallet counts as 0 coins and a null chapter as price 0. Example: a total of
            // 30 against a price of 45 opens TopUpDialog carrying unlockAction; a total of 50 runs
            // the unlock at once.
            val chapterBean = chapterList.getOrNull(getCurChapterPosition())
            val lackMoney = (wallet?.total ?: 0) < (chapterBean?.discountPrice ?: 0)
            // Records which chapter the user asked to unlock, then unlocks it.
            val unlockAction = UnlockChapterAction(this, autoBuy, chapterBean)
            if (lackMoney) {//立即充值
                TopUpDialog.show(
                    this,
                    chapterBean,
                    book?.title,
                    chapterBean?.discountPrice,
                    ReadSettingManager.getInstance().pageStyleIndex,
                    eventPage,
                    unlockAction
                )
            } else {
                unlockAction()
            }
            // logUnlockClickEvent takes lackMoney as its second argument, so balance_status is
            // logged as "0" when the wallet is short.
            if (showCheck) {
                logUnlockClickEvent(chapterBean, lackMoney)
                if (!autoBuy) {// 取消自动解锁
                    EventEngine.log(
                        EventName.click(EventPoint.auto_cancel_chapter_unlock),
                        bundleOf(
                            "bid" to book?.id.orEmpty(),
                            "title" to book?.title.orEmpty(),
                            "cid" to chapterBean?.id.orEmpty()
                        )
                    )
                }
            }
        }
    }

    /**
     * Does nothing until both the rewards activity and the read-time status have arrived. A
     * finished task drops both beans, releases the counter and hides the entry. Otherwise the
     * counter is created once and seeded from the server's saved time.
     */
    private fun initReadDuration() {
        if (rewardsActivityStatusBean == null || readTimeActiveStatusBean == null) {
            return
        }
        if (!isCanShowReadTask()) {
            if (isReadTaskFinish()) {
                val rlActiveReadTime =
                    viewBinding?.rlActiveReadTime
                readTimeActiveStatusBean = null
                rewardsActivityStatusBean = null
                readDuration?.release()
                readDuration = null
                rlActiveReadTime?.visibility = View.GONE
            }
            return
        }
        if (readDuration == null) {
            readDuration = ReadDuration()
            readDuration?.setCheckReadDurationListener {
                // After midnight both beans are cleared and fetched again, so until both answers
                // return, initReadDuration exits early and the entry stays hidden.
                if (TimeUtil.isZeroTime()) {//0点后重新请求接口
                    readTimeActiveStatusBean = null
                    mActiveReadTimePresenter.getActiveReadTimeStatus()

                    rewardsActivityStatusBean = null
                    viewModel.getReadTimeRewardsActivityStatus()
                    return@setCheckReadDurationListener
                }
                // The first step not yet reached (downStatus 0). With none left, every tick the
                // listener reports is sent to the server.
                val surplusStep =
                    rewardsActivityStatusBean?.stepList?.find {
                        it.downStatus == 0
                    }
                if (surplusStep == null) {//最后一档
                    mActiveReadTimePresenter.saveActiveReadTime(it)
                    return@setCheckReadDurationListener
                }
                // The time is uploaded once it reaches the step's reading time or 60. Example:
                // with a step of 300, an upload happens at 60. The save answer triggers a new
                // status request, and its reply comes back here to reset the counter.
                if (it >= (surplusStep.readingTime ?: 0) || it >= 60) {//1分钟上传
                    savedReadTime = it
                    mActiveReadTimePresenter.saveActiveReadTime(it)
                }
            }
        }
        // Runs on every status reply: the value last sent is handed to clearTotalTime, then the
        // server's readTime is set as the saved time.
        readDuration?.clearTotalTime(savedReadTime)
        savedReadTime = 0
        readDuration?.setSavedTime(
            readTimeActiveStatusBean?.readTime ?: 0)
    }

    //阅读时长奖励入口是否显示条件判断
    private fun isCanShowReadTask(): Boolean {
        // Shown only with both beans present and the task not finished.
        if (rewardsActivityStatusBean == null || readTimeActiveStatusBean == null) {
            return false
        }
        return !isReadTaskFinish()
    }

    /**
     * Finished when the reward has been drawn, or when no step has downStatus 0 or 1.
     */
    private fun isReadTaskFinish(): Boolean {
        if (readTimeActiveStatusBean?.isDrawStatus == true) {
            return true
        }
        val surplusStep =
            rewardsActivityStatusBean?.stepList?.find {
                it.downStatus == 0 || it.downStatus == 1
            }
        return surplusStep == null
    }

    /**
     * Counts reading time only while the screen is resumed and nothing covers the text: no unlock
     * view, menu, setting, chapter, comment, exit or download dialog, and no teenager dialog. It
     * has no effect before readDuration exists.
     */
    internal fun startReadProgress() {
        if (!isAtyResumed) {
            return
        }
        if (viewBinding?.unlockView?.isVisible == true) {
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
        // Example with steps of 60 s and 300 s, both with downStatus 0: at 20 s the 60 s step is
        // shown, 20*100/60 = 33.3, rounded to 33. At 90 s the 300 s step is shown at 30. Past 300
        // s no step matches, so the last one is shown.
        val allTimeSeconds = readDuration?.allTimeSeconds ?: 0

        viewBinding?.rlActiveReadTime?.visibility = if (isCanShowReadTask()) View.VISIBLE else View.GONE
        if (viewBinding?.rlActiveReadTime?.isVisible != true) {
            return
        }
        val lastStep =
            rewardsActivityStatusBean?.stepList?.last() ?: return

        //刷新进度条
        val surplusStep =
            rewardsActivityStatusBean?.stepList?.find {
                it.downStatus == 0 && allTimeSeconds <= (it.readingTime ?: 0)
            }
        // No matching step, or a step already passed, falls back to the last step.
        val displayStep = surplusStep ?: lastStep

        val bonus = displayStep.bonus
        val time = displayStep.readingTime
        //按浮点计算后四舍五入
        val ratio = allTimeSeconds * 100f / (time ?: 0)
        // A reading time of 0 or null divides by zero: 0 seconds gives NaN and is shown as 0,
        // while more time gives Infinity, which roundToInt turns into Int.MAX_VALUE and so counts
        // as full.
        val intCalValue = if (ratio.isNaN()) 0 else ratio.roundToInt()
        // The star is marked only when the last step is full; the bar is held between 20 and 100.
        val isMaxProgress = intCalValue >= 100
        //最大进度状态标记
        viewBinding?.ivReadTimeStar?.isSelected = isMaxProgress && lastStep == displayStep
        //彩色进度条时长进度至少要有20%
        viewBinding?.pbReadProgress?.progress = intCalValue.coerceAtLeast(20).coerceAtMost(100)
        //礼物可领取数量
        viewBinding?.tvRewardsBonus?.text = "+$bonus"
    }

    /**
     * Looks at the current chapter and the two after it (fewer near the end). Only the first
     * locked one is handled: it is bought when the wallet covers its price, or, if it is the
     * current chapter, the unlock view is shown. Example: current 10 of 12 chapters checks 10 and
     * 11. An unlock success runs this again, so the chain goes on one chapter at a time.
     */
    private fun doAutoLock() {
        if (!autoUnlock) return
        val initPosition = getCurChapterPosition()
        val initPrePosition = minOf(initPosition + 3, chapterList.size)

        var moneyCount = WalletEngine.getWallet()?.total ?:0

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
            break
        }
    }

    /**
     * Connects touches on the PageView and the loader's page events to the menus, the unlock view,
     * event logging and content requests.
     */
    private fun initPageListener() {
        viewBinding?.pvRead?.setTouchListener(object : PageView.TouchListener {
            // Each touch hides the system bars. It returns false when a menu or the setting dialog
            // was closed, and true when nothing was open.
            override fun onTouch(): Boolean {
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

            // In slide mode, turning past the last page opens the recommendations once. Scroll
            // mode does this in onScrolled instead.
            override fun nextPage() {
                if (!showRecommend) {
                    if (mPageLoader?.isLastPage == true) {
                        if (viewBinding?.rcReadScroll?.isVisible == true) {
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

            // In scroll mode the adapter decides. Otherwise a locked chapter shows the unlock view
            // and returns false.
            override fun canShowMore(chapter: BookChapterBean?): Boolean {
                if (viewBinding?.rcReadScroll?.isVisible == true) {
                    return adapter.canLoadMore()
                }
                if (chapter != null && chapter.isLocked) {
                    showUnlockDialog(chapter)
                    return false
                }
                return true
            }

            // If the current chapter is among those requested, its position is parked as a pending
            // jump, taken from the loader's chapterPos when there is one.
            override fun requestChapters(requestChapters: MutableList<BookChapterBean>?) {
                if (requestChapters?.firstOrNull { it.id == chapterList.getOrNull(getCurChapterPosition())?.id } != null) {
                    isNoData = true
                    mNoDataPosition = mPageLoader?.chapterPos ?: getCurChapterPosition()
                }
                getData(requestChapters)
            }

            override fun onChapterChange(pos: Int) {
                // Counts every call, even those skipped below.
                readChapterCount++

                if (pos != lastPos && System.currentTimeMillis()-startReadTime > 300){
                    //分阶段上报阅读事件
                    chapterPosition = pos //只有切换章节的时候，才更新 chapterPosition
                    // Only changes to another chapter more than 300 ms after the last accepted one
                    // get here. Example: a change at 200 ms is ignored and one at 400 ms is
                    // handled.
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
                    // The finished chapter is logged before startReadTime is reset, because
                    // logEndRead measures from it.
                    if (lastPos in 0 until chapterListSize){
                        val curPrePosChapter = chapterList.getOrNull(lastPos)
                        logEndRead(curPrePosChapter)
                        lastPage = EventPage.Read(book?.id, curPrePosChapter?.id)
                    }
                    startReadTime = System.currentTimeMillis()
                    lastPos = pos
                    doAutoLock()
                }

                // Runs outside the 300 ms check, on every change that reaches the last chapter, so
                // recommendations are ready for gotoRecommendPage.
                if (pos == chapterList.size - 1) {
                    viewModel.getRecommendBookList(book?.id)
                }
            }

            // An empty or null list keeps the current chapters.
            override fun onCategoryFinish(chapters: MutableList<BookChapterBean>?) {
                if (!chapters.isNullOrEmpty()) {
                    chapterDialog.updateData(chapters)
                    chapterList.clear()
                    chapterList.addAll(chapters)
                }
            }

            override fun onPageCountChange(count: Int) {
            }

            // In slide mode the tip appears once near the last page. Every page change also
            // restarts the reading-time count if nothing covers the text.
            override fun onPageChange(pos: Int) {
                Log.e("ReadActivityLog","onPageChange page $pos")
                if (!isOnGoingTip) {
                    if (viewBinding?.rcReadScroll?.isVisible != true) {
                        if (mPageLoader?.isLast2Page == true) {
                            isOnGoingTip = true
                            ToastUtils.show(R.string.tip_book_going_in_reader)
                        }
                    }
                }
                startReadProgress()
            }

            // A loader message is shown only for the current chapter, or for one with no id, when
            // the message is not empty and that chapter is not cached. Messages about other
            // chapters hide the text. After the book has been reported removed, nothing here runs.
            override fun onPageMsg(cid: String?, code: Int, msg: String?) {
                val curChapterPos = getCurChapterPosition()
                val curChapter = chapterList.getOrNull(curChapterPos)
                val curChapterId = curChapter?.id

                if (!hasRemoved) {
                    viewBinding?.tvMsgReader?.isVisible = when {
                        cid.isNullOrEmpty() || cid == curChapterId -> {
                            !msg.isNullOrEmpty() && !BookManager.isChapterCached(
                                book?.id,
                                curChapter?.id
                            )
                        }
                        else -> false
                    }

                    if (viewBinding?.tvMsgReader?.isVisible==true) {
                        viewBinding?.tvMsgReader?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ReadSettingManager.getInstance().textSize.toFloat())
                        viewBinding?.tvMsgReader?.typeface = FontUtils.getTypeface(ReadSettingManager.getInstance().textStyle, FontStyle.Regular)
                        viewBinding?.tvMsgReader?.text = msg
                    }
                }
            }
        })
    }

    /**
     * A price of 0 or less becomes 0 for an unlocked chapter. balance_status is "0" when the
     * wallet total is below the price: with 10 coins and a price of 25 it is "0".
     */
    private fun logChapterShow(chapter: BookChapterBean?) {
        if (chapter == null) return
        var needPrice = chapter.discountPrice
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

    /**
     * read_duration is the time since startReadTime. load_duration comes from getContentLoadTime,
     * so it is 0 for a chapter still loading or never measured.
     */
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
                "user_type" to if (RemoteConfig.getShowReaderEmoji()) "0" else "1",
            )
        )
    }

    /**
     * 获取章节加载时间
     */
    private fun getContentLoadTime(cid: String?): Long {
        // Returns the stored value only when it lies in 0..60_000 ms. Example: 800 stays 800,
        // while a stored start timestamp such as 1_700_000_000_000 becomes 0.
        return loadMap.getOrElse(cid ?: "") { 0L }.let {
            if (it in 0..60_000) {
                it
            } else {
                0
            }
        }
    }

    /**
     * The first callback opens the book's details and returns whether there was a book to open.
     * The second one handles a chapter picked from the list.
     */
    private fun initChapterDialog() {
        chapterDialog = ChapterDialog.gen(
            book?.getCover(false),
            book?.title,
            book?.authorPseudonym,
            chapterList,
            {
                val bean = book
                if (bean == null) {
                    false
                } else {
                    BookDetailActivity.start(this, listOf(bean), lastPageName = eventPage)
                    true
                }
            },
            { position, bean ->
                chapterPosition = position

                // A cached chapter, or a locked one (its page is the title alone), is shown at
                // once. Otherwise the position is parked in mNoDataPosition, and
                // withBookContentData performs the jump when the content arrives.
                if (BookManager.isChapterCached(book?.id, bean.id) || bean.isLocked) {
                    // Clears a pending jump that was left over from an earlier choice.
                    isNoData = false
                    mPageLoader?.skipToChapter(position)

                    if (bean.isLocked) {
                        showUnlockDialog(bean)
                    } else {
                        // Books rated R18 (compared in upper case) may need the teenager dialog
                        // instead of auto-unlocking.
                        if (book?.contentRating?.uppercase() == "R18") {
                            viewBinding?.unlockView?.isVisible = false
                            TeenagerDialog.showIfNeed(this)
                        } else {
                            viewBinding?.unlockView?.isVisible = false
                            doAutoLock()
                        }
                    }

                    // A choice that is shown at once also clears any error or message left over
                    // from the previous chapter.
                    viewBinding?.errorView?.reset()
                    viewBinding?.errorView?.hide()
                    viewBinding?.tvMsgReader?.isVisible = false
                } else {
                    isNoData = true
                    mNoDataPosition = position
                    getBookContent(bean)
                }
            },
            UnlockViewHider(this)
        )
    }

    /**
     * The callbacks handle a font choice, a style or night-mode change, and a request to close the
     * bottom menu. Status 2 means night; any other status means day. The same status is then
     * passed to setSettingBg.
     */
    private fun initSettingDialog() {
        settingDialog = ReadSettingDialog(
            mPageLoader,
            { font ->
                ReadSettingManager.getInstance().setTextStyle(font.id)
                mPageLoader?.setTextStyle(font.id)
            },
            { status ->
                if (isNightMode && status != 2) {
                    ImmersionBar.with(this).statusBarDarkFont(true).init()
                    isNightMode = false
                    mPageLoader?.setNightMode(false)
                    if (settingDialog.isResumed) {
                        // setDefaultNightMode recreates the activity. Setting the companion flag
                        // while the dialog is showing makes the new instance open the dialog
                        // again.
                        needShowSettingDialogWhenOnCreate = true
                    }
                    ReadSettingManager.getInstance().setNight(1)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                } else if (!isNightMode && status == 2) {
                    ImmersionBar.with(this).statusBarDarkFont(false).init()
                    isNightMode = true
                    mPageLoader?.setNightMode(true)
                    if (settingDialog.isResumed) {
                        needShowSettingDialogWhenOnCreate = true
                    }
                    ReadSettingManager.getInstance().setNight(2)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                setSettingBg(status)
                viewBinding?.unlockView?.updateBg()
            },
            {
                // Closes the bottom menu when the dialog asks for it.
                hideBottomMenu()
            }
        )
    }

    //显示解锁弹窗
    internal fun showUnlockDialog(chapter: BookChapterBean?) {
        // Whether the view is shown depends on updateChapter's result (false when there is no
        // binding). The paywall event is logged only when the view goes from hidden to shown: type
        // 0 means the wallet is enough and auto-unlock is off, 1 means short with auto-unlock off,
        // 2 means short with it on. Enough with auto-unlock on logs nothing.
        if (chapter == null) {
            return
        }
        val wasVisible = viewBinding?.unlockView?.isVisible
        viewBinding?.unlockView?.isVisible = viewBinding?.unlockView?.updateChapter(chapter, autoUnlock)
            ?: false

        if (viewBinding?.unlockView?.isVisible == true) {
            //解锁页刚显示时上报
            if (wasVisible == false) {
                val needBuy = (WalletEngine.getWallet()?.total ?: 0) < chapter.discountPrice
                val type = if (needBuy.not() && autoUnlock.not()) {
                    0
                } else if (needBuy && autoUnlock.not()) {
                    1
                } else if (needBuy) {
                    2
                } else {
                    -1
                }
                if (type >= 0) {
                    EventEngine.log(
                        EventName.show(
                            EventPoint.pay_wall_chapter_unlock
                        ),
                        bundleOf(
                            "bid" to (chapter.bid ?: ""),
                            "title" to (book?.title ?: ""),
                            "cid" to (chapter.id ?: ""),
                            "type" to type.toString(),
                        )
                    )
                }
            }
            if (isMenuShowing())
                hideMenu()
        }
    }

    /**
     * Only changes the auto-unlock switch while the unlock view is showing.
     */
    private fun updateAutoUnlockVis() {
        if (viewBinding?.unlockView?.isVisible != true) {
            return
        }

        viewBinding?.unlockView?.updateAutoUnlockVis(autoUnlock)

    }

    /**
     * Content counts as received only with code 200 and non-empty text. Anything else takes the
     * failure branch.
     */
    private fun withBookContentData(chapterId: String?, bookContentDataBean: BookContentDataBean) {
        if (bookContentDataBean.code == 200 && bookContentDataBean.data.content.isNullOrEmpty().not()) {
            //获取章节成功,设置章节缓存
            val chapterIdTemp =
                bookContentDataBean.data.chapter?.id ?: bookContentDataBean.data?.cid ?: chapterId ?: ""
            // The chapter id comes from the answer's chapter, then its cid, then the requested id.
            // The text is saved under that id before the load time is recorded.
            BookRepository.getInstance().saveChapterInfo(
                book?.id,
                chapterIdTemp,
                bookContentDataBean.data?.content
            )
            // 记录章节加载耗时
            val startTime = loadMap[chapterIdTemp] ?: System.currentTimeMillis()
            // Without a stored start time the duration is 0.
            loadMap[chapterIdTemp] = System.currentTimeMillis() - startTime
            // Completes a pending jump only when the id that arrived is the pending chapter's id;
            // answers for other chapters leave it waiting.
            if (isNoData) {
                val orNull = chapterList.getOrNull(mNoDataPosition)
                if (chapterIdTemp == orNull?.id) {
                    isNoData = false
                    mPageLoader?.skipToChapter(mNoDataPosition)

                    val curChapterBean = chapterList.getOrNull(mNoDataPosition)

                    viewBinding?.tvCommentCount?.text = null
                    viewModel.count(curChapterBean)

                    //判断是否显示解锁页面
                    if (curChapterBean?.isLocked == true) {
                        showUnlockDialog(curChapterBean)
                    } else {
                        if (book?.contentRating?.uppercase() == "R18") {
                            viewBinding?.unlockView?.isVisible = false
                            TeenagerDialog.showIfNeed(this)
                            doAutoLock()
                        } else {
                            viewBinding?.unlockView?.isVisible = false
                            doAutoLock()
                        }
                    }
                }
            }
            //下一章未缓存则加载；已缓存时，未开启自动解锁且下一章收费则不再预加载
            val nextChapter = chapterList.getOrNull(getCurChapterPosition() + 1)
            // Preloads one chapter ahead. Example: reading chapter 4 with 5 not cached requests 5.
            // With 5 cached or loading, 6 is requested, unless 5 is locked and auto-unlock is off.
            // getBookContent skips chapters already cached or loading.
            if (isChapterCachedOrLoading(nextChapter)) {
                if (autoUnlock.not() && nextChapter?.isLocked == true) return
                val nextChapter2 = chapterList.getOrNull(getCurChapterPosition() + 2)
                if (nextChapter2 != null) {
                    getBookContent(nextChapter2)
                }
            } else {
                getBookContent(nextChapter)
            }
        } else {
            //获取失败
            // The reply ends the load, so the chapter may be asked for again at once (e.g. just
            // unlocked).
            loadMap.remove(chapterId)
            // Error views only change when the failed chapter is the current one. Failures for
            // other chapters just run doAutoLock.
            val curChapter = chapterList.getOrNull(getCurChapterPosition())
            if (chapterId == curChapter?.id) {
                if (bookContentDataBean.code == 100010012) {
                    //图书被下架不存在
                    viewBinding?.tvMsgReader?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ReadSettingManager.getInstance().textSize.toFloat()
                    )
                    viewBinding?.tvMsgReader?.typeface = FontUtils.getTypeface(
                        ReadSettingManager.getInstance().textStyle, FontStyle.Regular
                    )

                    // The message uses the reader's text size and font, so it looks like page
                    // text.
                    viewBinding?.tvMsgReader?.setText(R.string.tip_book_removed)
                    viewBinding?.tvMsgReader?.isVisible = true
                    hasRemoved = true
                } else {
                    // A failed pending jump is dropped. If the chapter is already on disk, no
                    // error is shown.
                    if (isNoData) {
                        isNoData = false
                        chapterList.getOrNull(mNoDataPosition)?.let {
                            if (BookManager.isChapterCached(book?.id, it.id)) {
                                doAutoLock()
                                return
                            }
                        }
                        viewBinding?.errorView?.show()
                        viewBinding?.tvMsgReader?.isVisible = false
                    }
                }
            }
            doAutoLock()
        }
    }

    //收藏书本回调
    override fun withCollectBookData(data: BaseBean) {
        // Code 4000 opens CollectOvermuchDialog, whose callback goes to the main page, and returns
        // before the event is logged. Any other answer is logged with result "1" for success and
        // "0" otherwise.
        if (data.code ==4000){
            CollectOvermuchDialog.show(supportFragmentManager){
                MainActivity.gotoMainPage(this, 0, 0)
            }
            return
        }
        val success = data.code == 200
        if (success){
            // Both beans are marked as collected so later saves of collBook, and
            // setCollectionView, see the new state.
            book?.like = true
            collBook?.like = true
            setCollectionView()

            viewBinding?.rlDownload?.setVisibility(View.VISIBLE)

            BookRepository.getInstance().saveCollBook(collBook)
            //收藏回调
            CollectStateObserver.notify(book?.id, true)

            CollectBubblePopup.show(viewBinding?.ivBookFavorite, book?.id)

            NativeEngine.removeCollect(book?.id)
        }else{
            ToastUtils.show(data.msg)
        }

        //埋点
        val bundle = bundleOf(
                "bid" to (book?.id ?: ""),
                "title" to (book?.title ?: ""),
                "cid" to (getCurChapter4Event()?.id ?: ""),
                "page" to eventPage.name(),
                "result" to if (success) "1" else "0"//是否成功
        )

        val event = EventName.click(EventPoint.button_favorite_default)
        EventEngine.log(event,bundle)
        // The same event and bundle are also sent through facebookLog.
        EventEngine.facebookLog("fb_mobile_add_to_wishlist",event,bundle)
    }

    //取消收藏回调
    override fun withDeleteCollectData(data: BaseBean) {
        // On success both beans are marked as not collected, the stored collection entry is
        // deleted and observers are notified; otherwise the server message is shown.
        if (data.code == 200) {
            collBook?.like = false
            book?.like = false
            // Night mode uses its own icon for the not-collected state, as in setCollectionView.
            if (ReadSettingManager.getInstance().isNightMode) {
                viewBinding?.ivBookFavorite?.setImageResource(R.mipmap.book_favorite_img)
            } else {
                viewBinding?.ivBookFavorite?.setImageResource(R.mipmap.favorite_uncheck_bg)
            }
            BookRepository.getInstance().deleteCollBook(book?.id)
            CollectStateObserver.notify(book?.id, false)
        } else {
            ToastUtils.show(data.msg)
        }
    }

    /**
     * In scroll mode the chapter comes from the visible pages: the first one counts when its
     * bottom lies below half its height, which means more than half of it is on screen. Example:
     * with a height of 2000, a bottom at 1200 picks the first page and a bottom at 800 picks the
     * last visible one. chapterPosition is used when a page has no data, and in the other modes.
     */
    internal fun getCurChapterPosition(): Int {
        if (viewBinding?.rcReadScroll?.visibility == View.VISIBLE) {
            val position = layoutManager.findFirstVisibleItemPosition()
            val view = layoutManager.findViewByPosition(position)
            return if (view != null && view.bottom > view.height / 2) {
                val data = adapter.data.getOrNull(position)
                data?.chapterPosition ?: chapterPosition
            } else {
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val lastData = adapter.data.getOrNull(lastPosition)
                lastData?.chapterPosition ?: chapterPosition
            }
        }
        return chapterPosition
    }

    /**
     * 获取前以及后加载章节
     */
    private fun getData(requestChapters: List<BookChapterBean>?) {
        // The list must not be null: the !! throws otherwise. Each chapter goes through
        // getBookContent, which skips those cached or loading.
        val chapterSize: Int = requestChapters!!.size

        for (i in 0 until chapterSize){
            getBookContent(requestChapters[i])
        }

    }

    /**
     * Null chapters, and those cached or asked for less than 10 s ago, are skipped. The start time
     * stored here both blocks repeat requests and measures the load. The answer comes back through
     * the BookContentView in initPresenter.
     */
    private fun getBookContent(bookChapter: BookChapterBean?) {
        if (bookChapter ==null) return
        if (isChapterCachedOrLoading(bookChapter)) return
        loadMap[bookChapter.id] = System.currentTimeMillis()
        val map = HashMap<String, String>()
        map["chapterId"] = bookChapter.id
        mBookContentPresenter.getBookContent(map)
    }

    /**
     * On success the rows are kept in order with repeated ids dropped, so ids [a, b, a, c] become
     * [a, b, c], and they are stored before use. On failure, a removed book shows the removed
     * message, other errors show a toast, and the chapters stored earlier are used instead.
     */
    private fun withChapterListData(data: BookChapterListDataBean?) {
        if (data != null && data.code == 200) {
            val rows = data.data.rows
            // 按章节id去重，保留首次出现的章节
            val newList = ArrayList<BookChapterBean>()
            // Each row is checked against all kept rows, so the cost grows with the square of the
            // row count.
            for (bean in rows) {
                if (newList.firstOrNull { it.id == bean.id } == null) {
                    newList.add(bean)
                }
            }
            BookRepository.getInstance().updateChapter(book?.id,newList)
            onChapterListLoadFinish(newList)
        } else {
            if (data != null && data.code == 100010012) {
                //书籍已下架，界面重新渲染
                viewBinding?.tvMsgReader?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ReadSettingManager.getInstance().textSize.toFloat())
                viewBinding?.tvMsgReader?.setTypeface(FontUtils.getTypeface(ReadSettingManager.getInstance().textStyle, FontStyle.Regular))
                viewBinding?.tvMsgReader?.setText(R.string.tip_book_removed)
                viewBinding?.tvMsgReader?.visibility = View.VISIBLE
                hasRemoved = true
            } else {
                val msg = data?.msg
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.show(msg)
                } else {
                    ToastUtils.show(
                        if (!NetworkUtil.isNetworkConnected(this)) R.string.tip_load_error_network else R.string.tip_load_error_first
                    )
                }
            }

            val bookChapterList: List<BookChapterBean> = BookRepository.getInstance().getBookChaptersInRx(book?.id)

            adapter.setChapterList(bookChapterList)
            onChapterListLoadFinish(bookChapterList)
        }
    }

    /**
     * chapterList must be refilled before getCurChapterPosition is used below, because it indexes
     * into that list. Then the current chapter is requested and the unlock view is set for it.
     */
    private fun onChapterListLoadFinish(chaptersList: List<BookChapterBean>?) {
        if (chaptersList == null) return

        chapterDialog.updateData(chaptersList)
        chapterList.clear()
        chapterList.addAll(chaptersList)

        adapter.setChapterList(chapterList)

        viewBinding?.tvChapterTitle?.text = chapterList.getOrNull(getCurChapterPosition())?.orderTitle

        //设置目录
        mPageLoader?.collBook?.setBookChapterList(chaptersList)
        collBook?.setBookChapterList(chaptersList)

        //已收藏的情况，保存章节信息
        if (book?.like == true){
            // Only a collected book has its chapter list saved.
            BookRepository.getInstance().saveCollBook(collBook)
        }
        mPageLoader?.refreshChapterList()

        //获取当前章节的内容
        var curBookChapter = chapterList.getOrNull(getCurChapterPosition())
        getBookContent(curBookChapter)

        if (curBookChapter?.isLocked == true) {
            // On a locked chapter the reader moves back to the book's first locked chapter.
            // Example: a record at chapter 20 with chapters 15 onwards locked jumps to 15 and
            // shows a toast, then the unlock view is shown in both cases.
            val position = chapterList.indexOfFirst { it.isLocked }
            if (position >= 0 && position != getCurChapterPosition()) {
                chapterPosition = position
                curBookChapter = chapterList.getOrNull(getCurChapterPosition())
                mPageLoader?.skipToChapter(position)
                ToastUtils.show(R.string.tip_unlock_first_chapter)
            }
            showUnlockDialog(curBookChapter)
            return
        }

        // An unlocked or free chapter hides a showing unlock view. Both this path and the one
        // after it may show the teenager dialog, then run doAutoLock.
        if ((viewBinding?.unlockView?.visibility == View.VISIBLE) && (curBookChapter?.isUnlock == true || curBookChapter?.isFree == true)){
            viewBinding?.unlockView?.visibility = View.GONE
            when (book?.contentRating?.uppercase(Locale.ROOT)) {
                "R18" -> {
                    TeenagerDialog.showIfNeed(this)
                }
            }
            doAutoLock()
            return
        }

        viewBinding?.unlockView?.visibility = View.GONE
        when (book?.contentRating?.uppercase(Locale.ROOT)) {
            "R18" -> {
                TeenagerDialog.showIfNeed(this)
            }
        }
        doAutoLock()

    }

    /**
     * A null chapter counts as done. A chapter on disk counts only if this instance has also
     * recorded a positive load time for it, so chapters cached in earlier sessions are fetched
     * again once.
     */
    private fun isChapterCachedOrLoading(bookChapter: BookChapterBean?): Boolean {
        if (bookChapter == null) return true
        if (BookManager.isChapterCached(this.book?.id, bookChapter.id) && getContentLoadTime(bookChapter.id) > 0) {
            return true
        }
        // 10秒内已发起过请求的章节视为正在加载
        val time = loadMap[bookChapter.id ?: ""] ?: 0L
        // A start time less than 10 s old means the chapter is still loading. Example: asked at t,
        // a check at t+4 s is true and one at t+12 s is false, so a request can go out again.
        return time > 0 && System.currentTimeMillis() - time < 10 * 1000
    }

    /**
     * Applies the stored page style and pushes the top menu down by the status bar height, so it
     * starts below the bar.
     */
    private fun initTopMenu() {
        setSettingBg(ReadSettingManager.getInstance().pageStyleIndex)

        ImmersionBar.with(this)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .init()
        viewBinding?.readTopMenuRl?.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
    }

    /**
     * return 阅读页面是否响应按返回键的操作
     */
    private fun hideReadMenu(): Boolean {
        // Returns true when it closed the menus or the setting dialog, and false when neither was
        // open. It hides the system bars in either case.
        hideSystemBar()
        return when {
            isMenuShowing() -> {
                toggleMenu()
                true
            }
            settingDialog.isAdded -> {
                settingDialog.dismiss()
                true
            }
            else -> false
        }
    }

    /**
     * Does nothing once the activity is finishing, and runCatching drops any exception
     * ImmersionBar throws.
     */
    private fun showSystemBar() {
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
        // The collect button closes with the top menu, and the emoji bar comes back when
        // isEmojiShow allows it. Closing restarts the reading-time count.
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
            viewBinding?.revEmoji?.visibility = if (isEmojiShow()) View.VISIBLE else View.GONE
        }
        hideSystemBar()

        startReadProgress()
    }

    /**
     * Hides only the status bar, because the bottom menu may stay open.
     */
    internal fun hideTopMenu() {
        initMenuAnim()
        if (isTopMenuShowing()) {
            //关闭
            viewBinding?.readTopMenuRl?.startAnimation(mTopOutAnim)
            viewBinding?.readTopMenuRl?.visibility = View.GONE
            viewBinding?.rlCollect?.visibility = View.GONE
            ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init()
            startReadProgress()

        }
    }

    /**
     * Hides only the navigation bar. The setting dialog calls this through its third callback.
     */
    internal fun hideBottomMenu() {
        initMenuAnim()
        if (isBottomMenuShowing()) {
            //关闭
            viewBinding?.llBottomMenu?.startAnimation(mBottomOutAnim)
            viewBinding?.llBottomMenu?.visibility = View.GONE
            viewBinding?.revEmoji?.visibility = if (isEmojiShow()) View.VISIBLE else View.GONE
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
            startReadProgress()
        }
    }

    /**
     * Emoji reactions are shown only in scroll mode and when the remote config allows them.
     */
    private fun isEmojiShow(): Boolean {
        return viewBinding?.rcReadScroll?.visibility == View.VISIBLE && RemoteConfig.getShowReaderEmoji()
    }

    /**
     * Loads the animations first, because both paths use them.
     */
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
        // Opening the menu refreshes the chapter title and the collect icon. It also pauses the
        // reading-time count and refreshes the reward bar, which shows only while the menu is
        // open.
        if (!isTopMenuShowing()) {
            // 显示
            viewBinding?.readTopMenuRl?.startAnimation(mTopInAnim)
            viewBinding?.readTopMenuRl?.visibility = View.VISIBLE
            viewBinding?.tvChapterTitle?.text = chapterList.getOrNull(getCurChapterPosition())?.orderTitle
            setCollectionView()
        }

        if (!isBottomMenuShowing()) {
            viewBinding?.llBottomMenu?.visibility = View.VISIBLE
            // 显示
            viewBinding?.llBottomMenu?.startAnimation(mBottomInAnim)
            viewBinding?.revEmoji?.visibility = View.GONE
        }
        showSystemBar()
        //暂停阅读时长
        readDuration?.stopCountTime()
        //更新阅读进度状态
        updateReadProgress()

    }

    /**
     * Loads the four animations once. Both closing animations run 200 ms.
     */
    private fun initMenuAnim() {
        if (mTopInAnim != null) {
            return
        }
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)
        mTopOutAnim!!.duration = 200
        mBottomOutAnim!!.duration = 200
    }

    /**
     * 设置夜间模式
     */
    internal fun toggleNightMode() {
        // Applies the current page style's background again.
        setSettingBg(ReadSettingManager.getInstance().pageStyleIndex)
    }

    /**
     * Refreshes the wallet and the read-time status on every return. A recommendation flag left
     * set is cleared 500 ms later, so the end of the book can open the recommendations again.
     */
    override fun onResume() {
        super.onResume()
        WalletEngine.fetchWallet()
        if (showRecommend) {
            viewBinding?.clReadRoot?.postDelayed({
                showRecommend = false
            }, 500)
        }
        startReadProgress()
        mActiveReadTimePresenter.getActiveReadTimeStatus()
    }

    /**
     * Saves the loader's record and reports chapter progress. Example: page index 4 of 10 pages
     * gives (4+1)/10*100 = 50. A page count of 0 is treated as 1, and the result is held in
     * 0..100. The time read since the last upload is sent when it is positive.
     */
    override fun onPause() {
        super.onPause()
        mPageLoader?.saveRecord()

        val pageSize = if (viewBinding?.rcReadScroll?.visibility == View.VISIBLE) {
            mPageLoader?.getPageCount(getCurChapterPosition())
        } else {
            mPageLoader?.getPageCount()
        }
        // In scroll mode the page is chosen by the same more-than-half rule as
        // getCurChapterPosition.
        val curPage = if (viewBinding?.rcReadScroll?.visibility == View.VISIBLE) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val firstView = layoutManager.findViewByPosition(firstVisiblePosition)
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
        viewModel.read(book?.id, chapterList.getOrNull(getCurChapterPosition())?.id, progress)

        BookRepository.getInstance().saveBrowsingHistory(book?.getBrowsingHistoryBean())
        //退出时，保存阅读时长
        readDuration?.stopCountTime()
        //获取阅读时长
        val totalTime: Long = readDuration?.recordTotalReadTime()?:0
        // Only a positive read time is reported to the presenter. As with the listener's upload,
        // savedReadTime keeps it for the next status answer to take off the counter.
        if (totalTime > 0) {
            // Like the listener's upload, the value is kept so the next status reply can take it
            // off the counter.
            savedReadTime = totalTime
            mActiveReadTimePresenter.saveActiveReadTime(totalTime)
        }
    }

    /**
     * Stops counting even when onPause did not already do so.
     */
    override fun onStop() {
        super.onStop()
        readDuration?.stopCountTime()
    }

    /**
     * Kept for showReaderEndRecommendDialog. An error answer leaves the previous value.
     */
    override fun withReaderEndRecommendData(data: ReaderEndRecommendBean) {
        readerEndRecommendData = data.data
    }

    /**
     * Order matters: an open setting dialog or chapter list is closed first. Then the exit
     * recommendation is offered while allowed, and otherwise the reader closes.
     */
    private fun onBackPressedInner() {
        when {
            settingDialog.isAdded -> {
                //如果有dialog 先关闭
                settingDialog.dismiss()
            }
            chapterDialog.isShown -> {
                chapterDialog.dismiss()
            }
            isCanShowEndRecommend() -> {
                showReaderEndRecommendDialog(false)
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * With volume paging on, volume keys turn pages and return the loader's result without
     * reaching super, so the volume does not change.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage
        when (keyCode) {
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

    /**
     * Creates every presenter and subscribes to the view model. getInitData uses these lateinit
     * presenters, so this must run before it.
     */
    override fun initPresenter() {
        mBookContentPresenter = BookContentPresenter()
        @Suppress("unchecked_cast")
        mBookContentPresenter.attachView(object : BookContentView {
            override fun withBookContentData(data: BookContentDataBean) {

            }

            override fun showLoading() {

            }

            override fun hideLoading() {
                dismissLoadingDialog()
            }

            override fun showErr(err: String?) {

            }

            // Nothing is shown when the current chapter is already on disk. Otherwise the error
            // view appears only when the failed chapter is the current one.
            override fun showErr(chapterId: String?, err: String?) {
                dismissLoadingDialog()
                val curChapter = chapterList.getOrNull(getCurChapterPosition())
                if (curChapter != null && BookManager.isChapterCached(book?.id, curChapter.id)) {
                    return
                }

                if (chapterId == curChapter?.id) {
                    viewBinding?.errorView?.show(style = ReadSettingManager.getInstance().pageStyleIndex)
                    viewBinding?.tvMsgReader?.visibility = View.GONE
                }
            }

            // The shared handler runs first, then a successful answer for the current chapter
            // clears any error or message left from an earlier failure.
            override fun withBookContentData(
                chapterId: String?,
                data: BookContentDataBean
            ) {
                dismissLoadingDialog()
                this@ReadActivity.withBookContentData(chapterId = chapterId, bookContentDataBean = data)

                if (data.code == 200) {
                    if (!data.data.content.isNullOrEmpty()) {
                        if (chapterId == chapterList.getOrNull(getCurChapterPosition())?.id) {
                            viewBinding?.errorView?.reset()
                            viewBinding?.errorView?.hide()
                            viewBinding?.tvMsgReader?.visibility = View.GONE
                        }
                    }

                }
            }

        })

        mChapterListPresenter = ChapterListPresenter()
        @Suppress("unchecked_cast")
        mChapterListPresenter.attachView(object : ChapterListView {
            override fun withChapterListData(data: BookChapterListDataBean) {
                this@ReadActivity.withChapterListData(data)
            }

            // An error is handled like an empty answer, so stored chapters are used.
            override fun showErr(err: String?) {
                this@ReadActivity.withChapterListData(null)
            }

            override fun showLoading() {
            }

            override fun hideLoading() {
            }
        })

        mCollectBookPresenter = CollectBookPresenter()
        mDeleteCollectPresenter = DeleteCollectPresenter()
        mDeleteCollectPresenter.attachView(this)
        mCollectBookPresenter.attachView(this)
        mReaderEndRecommendPresenter = ReaderEndRecommendPresenter()
        mReaderEndRecommendPresenter.attachView(this)
        mActiveReadTimePresenter = ReadTimeActivePresenter()
        mActiveReadTimePresenter.attachView(this)

        // uniqueOnly delivers each distinct state only once, so a value that did not change does
        // not repeat its work.
        viewModel.onEach(
            prop1 = ReadState::autoUnlockStateGet,
            deliveryMode = uniqueOnly()
        ) {
            // A server value of 1 turns auto-unlock on, and any other value turns it off.
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {
            } else if (it is NetworkState.Succeed) {
                autoUnlock = it.result.data?.autoUnlock == 1
                updateAutoUnlockVis()
                doAutoLock()
            }
        }

        viewModel.onEach(
            prop1 = ReadState::autoUnlockState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {
            } else if (it is NetworkState.Succeed) {
                autoUnlock = it.result.autoUnlock == 1
                updateAutoUnlockVis()
                doAutoLock()
            }
        }

        viewModel.onEach(
            prop1 = ReadState::unlockState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {
                // The loading message carries the chapter id. The loading dialog appears only when
                // the current chapter is the one being unlocked.
                if(it.msg == chapterList.getOrNull(getCurChapterPosition())?.id) {
                    showLoadingDialog()
                }
            } else if (it is NetworkState.Error) {
                dismissLoadingDialog()
                // The error message carries "chapterId-reason"
                val cid = it.msg?.split("-")?.getOrNull(0)
                // Example: "c123-Not enough" gives cid "c123" and the text "Not enough". With no
                // dash, the text is empty and the whole message is shown.
                val msg = it.msg?.split("-")?.getOrNull(1) ?: ""
                val msgShow = msg.ifEmpty { it.msg }
                if (cid == chapterList.getOrNull(getCurChapterPosition())?.id) {
                    ToastUtils.show(msgShow)
                }
                // Only a failure of the chapter the user asked to unlock is logged.
                if (!clickUnlockCid.isNullOrEmpty() && cid == clickUnlockCid) {
                    EventEngine.log(
                        name = EventName.click(EventPoint.fail_unlock_chapter_unlock),
                        params = bundleOf(
                            "bid" to (book?.id ?: ""),
                            "title" to (book?.title ?: ""),
                            "cid" to (cid ?: ""),
                            "fail_reason" to (msgShow ?: ""),
                        )
                    )
                }
            } else if (it is NetworkState.Succeed) {
                // If the chapter id is not in the list, unlockedIndex is -1 and curChapter is null.
                val unlockedIndex = chapterList.indexOfFirst { chapter ->
                    chapter.id == it.result.data?.chapterId
                }
                val curChapter = chapterList.getOrNull(unlockedIndex)
                // The list entry is marked as unlocked, saved, and pushed to the chapter dialog.
                // Its text is requested, and doAutoLock moves on to the next locked chapter.
                curChapter?.setChapterUnlock()
                // If the unlocked chapter is the one on screen, the unlock view closes. In scroll
                // mode the next pages are appended at once.
                if (unlockedIndex == getCurChapterPosition()) {
                    hideSystemBar()
                    dismissLoadingDialog()
                    viewBinding?.unlockView?.visibility = View.GONE
                    if (book?.contentRating?.uppercase() == "R18") {
                        TeenagerDialog.showIfNeed(this@ReadActivity)
                    }
                    if (viewBinding?.rcReadScroll?.isVisible == true) {
                        mPageLoader?.addNextPage2RV()
                    }
                }

                //更新钱包
                if (it.result.data?.wallet != null) {
                    // The wallet from the answer is used when present. Otherwise it is fetched
                    // again and the price is taken off locally.
                    WalletEngine.setWallet(it.result.data?.wallet!!)
                } else {
                    WalletEngine.fetchWallet()
                    WalletEngine.consume(curChapter?.discountPrice ?: 0)
                }

                isUnlockMoreThanOneChapter = true
                BookRepository.getInstance().saveBookChapter(curChapter)
                chapterDialog.updateData(chapterList)
                // In slide mode the page on screen is the locked one: the content handler reopens
                // the chapter once its text arrives.
                if (unlockedIndex == getCurChapterPosition() && ReadSettingManager.getInstance().pageMode == PageMode.SLIDE) {
                    isNoData = true
                    mNoDataPosition = unlockedIndex
                }
                getBookContent(curChapter)

                doAutoLock()

                EventEngine.log(
                    name = EventName.show(EventPoint.success_chapter_unlock),
                    params = bundleOf(
                        "price" to (curChapter?.discountPrice ?: "0"),
                        "coins" to (it.result.data?.consumeCoins ?: "0"),
                        "bonus" to (it.result.data?.consumeBonus ?: "0"),
                        "bid" to (book?.id ?: ""),
                        "title" to (book?.title ?: ""),
                        "cid" to (curChapter?.id ?: ""),
                        "type" to (if (autoUnlock) {
                            // type is "1" for an automatic unlock, meaning auto-unlock is on and
                            // the chapter is not the one the user tapped; in every other case it
                            // is "0".
                            if (clickUnlockCid.isNullOrEmpty() || it.result.data?.chapterId != clickUnlockCid) {
                            "1"
                        } else {
                            "0"
                        }} else {
                        "0"
                    }),
                    )
                )
            }

        }


        viewModel.onEach(
            prop1 = ReadState::commentCntState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {

            } else if (it is NetworkState.Succeed) {
                val curChapter = chapterList.getOrNull(getCurChapterPosition())
                // Only an answer for the current book and chapter is shown, so late answers for
                // chapters already left are ignored. A count of 0 clears the text.
                if (curChapter?.bid == it.result.data?.bookId
                    && curChapter?.id == it.result.data?.chapterId
                ) {
                    viewBinding?.tvCommentCount?.text = if ((it.result.data?.commentCnt ?: 0) > 0) {
                        it.result.data?.commentCntFormat
                    } else {
                        null
                    }
                }
            }

        }

        viewModel.onEach(
            prop1 = ReadState::recommendBookListState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {

            } else if (it is NetworkState.Succeed) {
                // Kept for gotoRecommendPage.
                recommendData = it.result.data
            }

        }

        viewModel.onEach(
            prop1 = ReadState::rewardsActivityState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {

            } else if (it is NetworkState.Succeed) {
                // Only the first activity of type 2 is used. Without one the bean is null, so the
                // reading-time entry stays hidden.
                rewardsActivityStatusBean = it.result.data?.firstOrNull { status -> status.type == 2 }
                initReadDuration()
                updateReadProgress()
            }

        }
        // A tap on a page whose text is missing asks for that chapter again.
        viewModel.onEach(ReadState::noDataChapter) {
            getBookContent(it)
        }

        // Download counts and failures arrive through the methods below until onDestroy
        // unregisters this listener.
        BookChapterContentDownloader.getInstance().registerDownloadListener(this)
    }

    /**
     * enough receives the lack-of-money flag from the unlock button, so "0" is logged when the
     * wallet is short.
     */
    private fun logUnlockClickEvent(nextChapter: BookChapterBean?, enough: Boolean) {
        val bookId = book?.id ?: ""
        val bookTitle = book?.title ?: ""
        val chapterId = nextChapter?.id
        val discountPrice = nextChapter?.discountPrice?.toString() ?: ""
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

    /**
     * Shows how many chapters are left to download. Example: 3 of 10 done shows "7", and the badge
     * hides when none are left.
     */
    override fun onDownloadCount(finishCount: Int, count: Int, task: BookContentDownloadTask) {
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

    /**
     * A failed download shows a toast only when the device is offline.
     */
    override fun onFailed(task: BookContentDownloadTask) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtils.show(getString(R.string.txt_download_terminated))
        }
    }

    /**
     * Logs the end of the current chapter and stores eventPage as the global last page. It
     * releases the counter, the listeners and the book, and clears the singleton only if it still
     * points here.
     */
    override fun onDestroy() {
        ReaderParagraphEngine.uploadEmojiClick()
        ReaderParagraphEngine.releaseChapterParagraph()
        readDuration?.release()
        readDuration = null
        BookChapterContentDownloader.getInstance().unRegisterDownloadListener(this)
        // The toast is moved 80 dp above the bottom for this message, then set back to center.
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
        logEndRead(chapterList.getOrNull(getCurChapterPosition()))
        EventEngine.lastPage = eventPage
        if (this === sInstance) {
            sInstance = null
        }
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
        // Runs for every status, including ones the when above ignores: bar icons are dark by day
        // and light at night, and the navigation bar color follows style 1 or, for any other
        // status, style 0.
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

    /**
     * Allows up to 5 showings within one day of the stored start time. Example: 4 showings 3 hours
     * after the start gives true, and 5 gives false. Once more than a day has passed the count is
     * reset and it returns true.
     */
    internal fun isCanShowEndRecommend(): Boolean {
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

    /**
     * Without recommendation data a back press closes the reader, while a fling does nothing. The
     * first dialog callback turns off further offers and the third one closes the reader. Each
     * showing raises the count, and a new day window starts after one day has passed, unless the
     * stored time is -1, in which case only the count is raised.
     */
    internal fun showReaderEndRecommendDialog(fromFling: Boolean) {
        val readerEndRecommendData = readerEndRecommendData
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
        if (exitTime != -1L && (System.currentTimeMillis() - exitTime) >= 86400000L) {
            ReadSettingManager.getInstance()
                .setFirstShowReaderEndRecommendTime(System.currentTimeMillis())
            ReadSettingManager.getInstance().setFirstShowReaderEndRecommendCount(1)
        } else {
            ReadSettingManager.getInstance()
                .setFirstShowReaderEndRecommendCount(exitCount + 1)
        }
    }

    /**
     * Leaves out the current book, keeps at most 7 others and starts in the middle. Example: 7
     * books start at index 3, 4 at index 2 and 1 at index 0. Without data or with no other books,
     * nothing opens.
     */
    private fun gotoRecommendPage() {
        val list = recommendData?.list ?: return
        val books = list.filter { it.id != book?.id }.take(7)
        if (books.isEmpty()) return
        var index = (books.size / 2).coerceAtMost(books.lastIndex)
        val eventPage = this@ReadActivity.eventPage
        BookDetailActivity.start(
            this,
            books, index,
            eventPage,
            title = recommendData?.title,
            startNewRead = true
        )
    }

    /**
     * A null answer clears the status, which hides the entry until a new reply comes.
     */
    override fun withGetActiveReadTimeStatus(data: ReadTimeActiveStatusResponse?) {
        readTimeActiveStatusBean = data?.data
        initReadDuration()
        updateReadProgress()
    }

    override fun withReaderEndRecommendDataError(msg: String?) {

    }

    /**
     * Every save is followed by a new status request, unless the activity is finishing. Its reply
     * resets the counter in initReadDuration.
     */
    override fun withSaveActiveReadTime(data: BaseBean?) {
        if (isFinishing || isDestroyed) return
        mActiveReadTimePresenter.getActiveReadTimeStatus()
    }

    /**
     * Applies the stored reader brightness to this window.
     */
    private fun updateBrightnessHandleShow() {
        BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().brightness)
    }

    /**
     * Called by the page loader after every page change; keeps the menu's chapter title on the
     * chapter being read.
     */
    private fun onReadPageChangeListener(chapterPos: Int, pagePos: Int) {
        viewBinding?.tvChapterTitle?.text = chapterList.getOrNull(chapterPos)?.orderTitle
    }

    /**
     * Called by the page loader on every chapter change: asks for the text of that chapter and of
     * the next one when they are not cached yet. A locked next chapter is only fetched with
     * auto-unlock on, as in withBookContentData.
     */
    private fun searchNoDataChapter(chapterPos: Int) {
        // Example: a change to chapter 7 looks at chapters 7 and 8, and positions past the end are
        // skipped.
        for (pos in chapterPos..chapterPos + 1) {
            val chapter = chapterList.getOrNull(pos) ?: continue
            if (pos > chapterPos && chapter.isLocked && !autoUnlock) continue
            if (!BookManager.isChapterCached(book?.id, chapter.id)) {
                getBookContent(chapter)
            }
        }
    }
}
