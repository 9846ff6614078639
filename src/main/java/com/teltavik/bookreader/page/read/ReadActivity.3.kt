package com.teltavik.bookreader.page.read

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.mvrx.MavericksView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReadAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.CollectBookDataBean
import com.teltavik.bookreader.bean.TxtEmojiBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.ReadSettingDialog
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.ReaderParagraphEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.BrightnessUtils
import com.teltavik.bookreader.util.ShareHelper
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.teltavik.bookreader.widget.page.PageLoader
import kotlin.math.roundToInt

class ReadActivity : BaseVBActivity<ActivityReadBinding>(), CollectBookView,
    DeleteCollectView, MavericksView, BookContentDownloadListener,
    ReaderEndRecommendView, ReadTimeActiveView {

    private var topEmoji = 0
    private var bottomEmoji = 0

    override fun initViews(savedInstanceState: Bundle?) {
        // Settings take the system's manual brightness each time this screen starts.
        ReadSettingManager.getInstance().brightness = (BrightnessUtils.getManualScreenBrightness(this))

        viewBinding?.tvChapterTitle?.appFontBold()
        viewBinding?.tvMsgReader?.appFont()
        viewBinding?.tvRewardsBonus?.appFont()
        viewBinding?.tvTxtAddToLib?.appFont()
        viewBinding?.tvListenNew?.appFontBold()

        initRecyclerView()

        // Retry reloads the current chapter. If the position is outside the list, the request gets
        // null.
        viewBinding?.errorView?.setOnRetryCallback(getEventPage()) {
            showLoadingDialog()
            getBookContent(chapterList.getOrNull(getCurChapterPosition()))
        }
        // The emoji band runs from 20% to 60% of the screen height. On a 2000 px tall screen it is
        // 400..1200.
        topEmoji = (resources.displayMetrics.heightPixels * 0.2f).roundToInt()
        bottomEmoji = (resources.displayMetrics.heightPixels * 0.6f).roundToInt()
        viewBinding?.revEmoji?.setEmojiClickCallback {
            // This is only the initial capacity. The list grows if more visible pages qualify.
            val list = ArrayList<TxtEmojiBean>(layoutManager.run {
                findLastVisibleItemPosition() - findFirstVisibleItemPosition()
            })
            for (i in layoutManager.run {
                findFirstVisibleItemPosition()..findLastVisibleItemPosition()
            }) {
                // Positions with no attached view are skipped.
                val view = layoutManager.findViewByPosition(i)
                    ?: continue
                // Keep only pages that reach into the emoji band of the screen
                if (view.bottom !in topEmoji..bottomEmoji && view.top !in topEmoji..bottomEmoji
                    && (view.top > topEmoji || view.bottom < bottomEmoji)
                ) {
                    continue
                }
                // Convert the band into the page's own coordinates. With view.top = 300, top = 100
                // and bottom = 900. Values may be negative or larger than the page height.
                val top = topEmoji - view.top
                val bottom = bottomEmoji - view.top
                val vh = viewBinding?.rcReadScroll?.findContainingViewHolder(view) ?: continue
                val position = vh.layoutPosition
                // The holder's layout position indexes adapter data. Positions outside it are
                // skipped.
                val txt = adapter.data.getOrNull(position) ?: continue
                list.add(TxtEmojiBean(txt, top, bottom))
            }
            // The callback logs the event with its content, and the early return stops a second
            // log. When no page touches the band, the event is logged once with empty content.
            if (list.isNotEmpty()) {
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
        // setupViews reads book, so it must run after initData. initLayers runs last because it
        // shows settingDialog.
        setupViews()
        initLayers()
    }

    private fun initLayers() {
        // The flag lives in the companion object, so it outlives this instance. It is cleared
        // before posting so the dialog opens only once.
        if (needShowSettingDialogWhenOnCreate) {
            needShowSettingDialogWhenOnCreate = false
            viewBinding?.ivSetting?.postDelayed({
                hideTopMenu()
                settingDialog.show(supportFragmentManager, settingDialog.fragmentTag)
            }, 200L)
        }
    }

    private fun setupViews() {
        setCollectionView()
        EventEngine.log(
            eventName = EventName.show(EventPoint.button_favorite_default),
            params = bundleOf(
                "bid" to (book?.id ?: ""),
                "title" to (book?.title ?: ""),
                "cid" to (getCurChapter4Event()?.id ?: ""),
                "page" to (getEventPage().name())
            )
        )
        viewBinding?.tvCommentCount?.text = null
        // The comment entry and its count are shown only when CommentPermissionEngine grants an
        // entrance.
        viewBinding?.clComment?.isVisible = CommentPermissionEngine.hasEntrance()
        viewBinding?.tvCommentCount?.isVisible = CommentPermissionEngine.hasEntrance()
    }

    private fun setCollectionView() {
        // A liked book hides the collect button and shows download instead.
        if (book != null && book!!.like) {
            viewBinding?.ivBookFavorite?.setImageResource(R.mipmap.favorite_check_bg)
            viewBinding?.rlCollect?.setVisibility(View.GONE)
            viewBinding?.rlDownload?.setVisibility(View.VISIBLE)
        } else {
            viewBinding?.rlCollect?.setVisibility(View.VISIBLE)
            // For a book that is not liked, the icon depends on night mode.
            if (ReadSettingManager.getInstance().isNightMode) {
                viewBinding?.ivBookFavorite?.setImageResource(R.mipmap.book_favorite_img)
            } else {
                viewBinding?.ivBookFavorite?.setImageResource(R.mipmap.favorite_uncheck_bg)
            }
        }
    }

    private fun initData() {
        MainActivity.setNeedGetDiscount(true)
        if (book == null) {
            // The book extra must be present, or the non-null cast fails. A book already set is
            // kept.
            book = intent.getSerializableExtra(EXTRA_KEY_BOOK) as BookBean
            collBook = book?.collBookBean
        }
        // An intent position of -1 means none was given. It only replaces a position of 0 or less.
        if (chapterPosition <= 0) {
            chapterPosition = intent.getIntExtra(EXTRA_KEY_POSITION, -1)
        }
        keyword = intent?.getStringExtra(KEY_KEYWORD).orEmpty()
        isNightMode = ReadSettingManager.getInstance().isNightMode
        mPageLoader = viewBinding?.pvRead?.getPageLoader(collBook)
        mPageLoader?.setRecyclerView(viewBinding?.rcReadScroll)
        // A negative position means the chapter comes from the saved record, or 0 when there is no
        // record.
        if (chapterPosition >= 0) {
            mPageLoader?.skipToChapter(chapterPosition)
        } else {
            val bookRecord = BookRepository.getInstance().getBookRecord(book?.id)
            chapterPosition = (bookRecord?.chapter ?: 0)
        }
    }

    companion object {
        private const val EXTRA_KEY_BOOK = "key_book"

        private const val EXTRA_KEY_POSITION = "key_position"

        private const val KEY_KEYWORD = "keyword"

        private var needShowSettingDialogWhenOnCreate = false
    }

    private var collBook: CollectBookDataBean? = null

    internal var book: BookBean? = null

    internal var chapterPosition: Int = 0

    internal var isNightMode: Boolean = false

    internal lateinit var layoutManager: WrapLinearLayoutManager

    internal  lateinit var adapter: ReadAdapter
    private  var keyword: String? = ""

    //当前的章节列表
    internal var chapterList: ArrayList<BookChapterBean> = ArrayList()

    internal var mPageLoader: PageLoader? = null

    internal lateinit var settingDialog: ReadSettingDialog

    internal var mShareHelper: ShareHelper? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on so the share flow can finish.
        mShareHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Falls back from the current chapter to the first chapter in the list, then to the book's
     * chapterOne. It returns null only if all three are missing.
     */
    internal fun getCurChapter4Event(): BookChapterBean? {
        return chapterList.getOrNull(getCurChapterPosition()) ?: chapterList.firstOrNull() ?:
            book?.chapterOne
    }

    override fun getEventPage(): EventPage.Read = EventPage.Read(
        book?.id,
        getCurChapter4Event()?.id
    )

}
