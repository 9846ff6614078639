package com.teltavik.bookreader.page.read

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.Animation
import androidx.core.view.doOnPreDraw
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.teltavik.bookreader.adapter.ReadAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.CollectBookDataBean
import com.teltavik.bookreader.bean.ReadDuration
import com.teltavik.bookreader.bean.ReadTimeActiveStatusBean
import com.teltavik.bookreader.bean.ReaderEndRecommendBean
import com.teltavik.bookreader.bean.RecommendBookListBean
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.BookContentDownloadDialog
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.CommentDialog
import com.teltavik.bookreader.dialog.ReadSettingDialog
import com.teltavik.bookreader.dialog.ReaderExitRecommendDialog
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.net.data.presenter.BookContentPresenter
import com.teltavik.bookreader.net.data.presenter.ChapterListPresenter
import com.teltavik.bookreader.net.data.presenter.CollectBookPresenter
import com.teltavik.bookreader.net.data.presenter.DeleteCollectPresenter
import com.teltavik.bookreader.net.data.presenter.ReadTimeActivePresenter
import com.teltavik.bookreader.net.data.presenter.ReaderEndRecommendPresenter
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.util.ShareHelper
import com.teltavik.bookreader.vm.ReadVM
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.teltavik.bookreader.widget.page.PageLoader

@Suppress("DEPRECATION")
class ReadActivity : BaseVBActivity<ActivityReadBinding>(),
    CollectBookView,
    DeleteCollectView,
    MavericksView, BookContentDownloadListener,
    ReaderEndRecommendView, ReadTimeActiveView {
    companion object {
        private const val TAG = "ReadActivityLog"
        private const val KEY_KEYWORD = "keyword"
        private const val KEY_BOOK = "key_book"
        private const val KEY_POSITION = "key_position"

        /**
         * This static flag is read once by the next created reader's pre-draw block, so calling
         * showSettingDialog does not affect an instance that is already drawn.
         */
        private var needShowSettingDialogWhenOnCreate = false
        fun showSettingDialog() {
            needShowSettingDialogWhenOnCreate = true
        }

        private var sInstance: ReadActivity? = null
        /**
         * This is evaluated once, when the companion object is first initialized, not on each
         * launch of the reader.
         */
        private var lastPage: EventPage? = EventEngine.getLastPage()
    }

    val viewModel: ReadVM by viewModel()

    lateinit var mShareHelper: ShareHelper

    lateinit var mCollectBookPresenter: CollectBookPresenter

    //阅读设置
    var settingDialog: ReadSettingDialog? = null

    //Adapter
    var adapter: ReadAdapter? = null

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
    var chapterDialog: ChapterDialog? = null
    private var collBook: CollectBookDataBean? = null

    //布局管理
    var layoutManager: WrapLinearLayoutManager? = null
    var autoUnlock = false
    var clickUnlockCid: String? = null

    //数据
    var chapterList = ArrayList<BookChapterBean>()
    private var mNoDataPosition = -1
    private var isNoData = false

    //书籍下载
    var bookContentDownloadDialog: BookContentDownloadDialog? = null

    private var isOnGoingTip = false
    private var isUnlockMoreThanOneChapter = false

    //弹出评论dialog
    private var commentDialog: CommentDialog? = null

    private var showRecommend = false

    //Presenter
    private var mBookContentPresenter: BookContentPresenter? = null
    var mPageLoader: PageLoader? = null

    private var mDeleteCollectPresenter: DeleteCollectPresenter? = null
    private var mActiveReadTimePresenter: ReadTimeActivePresenter? = null
    private var notShowEndRecommend = false

    private var readTimeActiveStatusBean: ReadTimeActiveStatusBean?= null

    private var rewardsActivityStatusBean: RewardsActivityStatusBean?= null

    private var readerEndRecommendData: ReaderEndRecommendBean.ReaderEndRecommendData? = null
    private var readerExitRecommendDialog: ReaderExitRecommendDialog? = null

    private var readDuration: ReadDuration? = null
    private var readChapterCount = 0
    private var startReadTime = 0L
    private var savedReadTime = 0L

    private var topEmoji = 0
    private var bottomEmoji = 0
    private var hasRemoved = false

    private var chapterPosition = -2

    private val loadMap = HashMap<String, Long>()
    private var keyword = ""

    //接收电池电量变化并更新到阅读页
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                // The raw "level" extra is passed on without scaling by "scale"; it falls back to
                // 0 when missing.
                val level = intent.getIntExtra("level", 0)
                mPageLoader?.updateBattery(level)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only one reader stays alive: a new instance finishes the previous one before taking its
        // place in the static reference.
        if (sInstance != this) sInstance?.finish()
        sInstance = this
        // FLAG_SECURE blocks screenshots and screen recording of the reading page and blanks it in
        // the recents view.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        //请求章节列表等初始数据
        getInitData()

        //注册接受电池信息的广播
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is sticky, so the current level arrives as soon as the receiver
        // is registered, not only on the next change.
        registerReceiver(mReceiver, filter)

        // Runs once, just before the first frame, after onCreate and the rest of startup setup
        // have finished.
        viewBinding?.clReadRoot?.doOnPreDraw {
            //设置当前Activity的Brightness
            updateBrightnessHandleShow()

            //获取展示的类型
            val type = if (needShowSettingDialogWhenOnCreate) 1 else -1
            // The flag is cleared right after it is read, so only one launch opens with type 1;
            // later launches get -1.
            needShowSettingDialogWhenOnCreate = false
            mPageLoader?.showAutoUnlockDialog = ::showUnlockDialog
            // Automatic and manual unlocks both open the same dialog.
            mPageLoader?.showUnlockDialog = ::showUnlockDialog
            mPageLoader?.onReadPageChangeListener = ::onReadPageChangeListener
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
                // The callback is tied to this activity's lifecycle and enabled from the start, so
                // every back press goes through onBackPressedInner.
                override fun handleOnBackPressed() {
                    onBackPressedInner()
                }
            },
        )
    }

    private fun getInitData() {
        val map = HashMap<String, String>()
        // A null book still sends the request, with an empty id.
        map["id"] = book?.id ?: ""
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

        viewModel.getReadTimeRewardsActivityStatus()
    }

    /**
     * Both presenters must be assigned before onCreate calls getInitData; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mChapterListPresenter: ChapterListPresenter
    private lateinit var mReaderEndRecommendPresenter: ReaderEndRecommendPresenter

}
