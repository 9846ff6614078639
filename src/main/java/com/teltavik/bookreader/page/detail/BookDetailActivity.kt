/*
 * Shows a carousel of book covers above a pager of per-book content pages, with a pre-rendered
 * first page of the centred book's opening chapter, and lets the user read, collect, share or
 * download that book. The book list arrives through the static books field set by start(), and
 * mImgList, the carousel adapter and fragments share one order, so an index means the same book in
 * all three. Scrolling either the carousel or the pager moves the other and resets mBookDetail,
 * which every button, request and reply reads. Presenters created in initPresenter answer through
 * the with* callbacks: paging appends books and fragments, collect replies update the like flag
 * and local store, and chapter-list replies either open the download dialog or prefetch chapter
 * content. A self-reposting one-second runnable keeps the discount countdown and read-button text
 * current.
 */
package com.teltavik.bookreader.page.detail

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.mig35.carousellayoutmanager.CarouselLayoutManager
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.mig35.carousellayoutmanager.CenterScrollListener
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ImgListAdapter
import com.teltavik.bookreader.adapter.MainPageAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.BookChapterListDataBean
import com.teltavik.bookreader.bean.BookContentDataBean
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.databinding.ActivityBookDetailBinding
import com.teltavik.bookreader.dialog.BookContentDownloadDialog
import com.teltavik.bookreader.dialog.CollectBubblePopup
import com.teltavik.bookreader.dialog.CollectOvermuchDialog
import com.teltavik.bookreader.dialog.MoreDialog
import com.teltavik.bookreader.download.BookChapterContentDownloader
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.download.BookContentDownloadTask
import com.teltavik.bookreader.engine.CollectStateObserver
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.engine.ReaderParagraphEngine
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.instance.AddLibraryHelper
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.onBackPressedSafety
import com.teltavik.bookreader.net.data.presenter.BookContentPresenter
import com.teltavik.bookreader.net.data.presenter.BookListPresenter
import com.teltavik.bookreader.net.data.presenter.ChapterListPresenter
import com.teltavik.bookreader.net.data.presenter.CollectBookPresenter
import com.teltavik.bookreader.net.data.presenter.DeleteCollectPresenter
import com.teltavik.bookreader.net.data.view.BookContentView
import com.teltavik.bookreader.net.data.view.BookListView
import com.teltavik.bookreader.net.data.view.ChapterListView
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.page.detail.fragment.BookDetailContentFragment
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.CenterImageSpan
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.util.NetworkUtil
import com.teltavik.bookreader.util.ShareHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Serves as the view for the collect, delete-collect, book-list and book-content presenters and as
 * a chapter download listener; the chapter-list presenter gets its own anonymous view inside
 * initPresenter.
 */
class BookDetailActivity : BaseVBActivity<ActivityBookDetailBinding>(), CollectBookView,
    DeleteCollectView, BookListView, BookContentView,
    BookContentDownloadListener {

    // 收藏成功后指引气泡弹窗对象
    private var collectPopup: BasePopupView? = null
    /**
     * Built over the whole fragments list; setData is called again whenever new fragments are
     * appended.
     */
    private var contentAdapter: MainPageAdapter? = null

    /**
     * Index of the centred carousel item, shared as an index into mImgList and fragments; only the
     * carousel scroll listener changes it.
     */
    private var curPosition = 0

    // 判断是否使用新页面打开阅读
    private var startNewRead = false

    /**
     * Taken from the "keyword" extra; sent with list paging, passed on to the reader and logged
     * with analytics.
     */
    var mKeyword: String? = null
        private set

    // 是否可以加载更多
    private var isMore = true
    /**
     * Page name for analytics, also returned by eventPage; it switches to RecommendEndBook when a
     * non-empty "title" extra is passed.
     */
    var curPage: EventPage = EventPage.BookDetail
    /**
     * Set in initViews; onDestroy logs now minus this as the time spent on the page.
     */
    private var startTime = 0L

    // 滑到底部自动触发阅读的上次时间，用于防抖
    private var time = 0L

    // 每本书对应的内容页
    private val fragments = ArrayList<BookDetailContentFragment>()

    /**
     * Each presenter is created in initPresenter, and the null-safe calls mean a request made
     * before that is silently skipped.
     */
    private var mBookContentPresenter: BookContentPresenter? = null
    private var mCollectBookPresenter: CollectBookPresenter? = null
    private var mDeleteCollectPresenter: DeleteCollectPresenter? = null
    private var mBookListPresenter: BookListPresenter? = null
    private var mChapterListPresenter: ChapterListPresenter? = null

    /**
     * Books in carousel order; entries are replaced in place or appended, never removed, so
     * indexes held by fragments stay valid.
     */
    private var mImgList = ArrayList<BookBean>()
    /**
     * Total count reported by the list endpoint; isMore becomes false once mImgList.size reaches
     * it.
     */
    private var mTotal = 0
    /**
     * Next page number sent by getListData; it starts at 2 and grows by one per non-empty reply.
     */
    private var mPageNum = 2
    private var mImgListAdapter: ImgListAdapter? = null
    /**
     * The centred book; every action, analytics event and reply handler that isn't tied to
     * mCollectingBook works on it.
     */
    var mBookDetail: BookBean? = null
    // The book whose add to or removal from the library is on its way; the reply applies to it.
    private var mCollectingBook: BookBean? = null
    /**
     * Tag from the intent; the localized "all" string is sent as an empty tag.
     */
    private var mTagStr: String? = null

    /**
     * Set by the download button and consumed by the next successful chapter-list reply, which
     * then opens the download dialog instead of prefetching content.
     */
    private var isClickDownloadContent = false
    /**
     * Stored by each getChapterList call; while true the chapter presenter's loading dialog and
     * error toast are suppressed.
     */
    private var loadChapterSilence = false

    var mShareHelper: ShareHelper? = null

    /**
     * Held as one instance so removeCallbacks can cancel the pending tick before a new one is
     * posted.
     */
    private val discountTimeRunnable = Runnable { showDiscountTime() }

    companion object {
        /**
         * Static hand-off of the book list from start() to initViews, since the list is not put in
         * the intent; initViews reads it but never clears it.
         */
        private var books: List<BookBean>? = null

        /**
         * Only scalar values go in the intent extras; the list goes through the books field, so a
         * second start() before the first activity reads it replaces the list.
         */
        fun start(
            context: Context,
            list: List<BookBean>?,
            position: Int = 0,
            lastPageName: EventPage,
            tag: String = context.getString(R.string.txt_all),
            keyword: String = "",
            canLoadMore: Boolean = true,
            title: String? = null,
            startNewRead: Boolean = false
        ) {
            books = list
            val intent = Intent(context, BookDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("tag", tag)
            intent.putExtra("keyword", keyword)
            intent.putExtra("can_load_more", canLoadMore)
            intent.putExtra("start_new_read", startNewRead)
            intent.putExtra("last_page_name", lastPageName)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    /**
     * Sets up styling and the reader preview first, then builds carousel, pager and listeners from
     * the handed-off list, selects the start book, and finally starts the share helper and
     * countdown.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        ImmersionBar
            .with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()

        viewBinding?.tvRead.appFontBold()
        viewBinding?.tvDiscountTime.appFont()
        viewBinding?.tvTitle.appFontMedium()

        initReadView()

        // With no handed-off list the method stops here, leaving no adapters, listeners, share
        // helper or countdown.
        val bookList = books ?: return
        mImgList.addAll(bookList)
        var intExtra = intent.getIntExtra("position", 0)
        mTagStr = intent.getStringExtra("tag")
        mKeyword = intent.getStringExtra("keyword")
        isMore = intent.getBooleanExtra("can_load_more", isMore)
        startNewRead = intent.getBooleanExtra("start_new_read", startNewRead)
        val stringExtra = intent.getStringExtra("title")
        if (stringExtra?.isNotEmpty() == true) {
            viewBinding?.tvTitle?.text = stringExtra
            curPage = EventPage.RecommendEndBook
        }
        // An out-of-range start position falls back to the first book, e.g. position 5 with three
        // books becomes 0.
        if (intExtra < 0 || intExtra >= mImgList.size) {
            intExtra = 0
        }
        mBookDetail = mImgList.getOrNull(intExtra)

        val layoutManager = CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL)
        layoutManager.setMaxVisibleItems(2)
        viewBinding?.imgRecycle?.layoutManager = layoutManager

        mImgListAdapter = ImgListAdapter(this, mImgList)
        viewBinding?.imgRecycle?.adapter = mImgListAdapter

        layoutManager.setPostLayoutListener(CarouselZoomPostLayoutListener())

        // One fragment per book, created in the same order as mImgList so fragments[i] always
        // describes mImgList[i].
        fragments.addAll(mImgList.map { bean ->
            val fragment = BookDetailContentFragment()
            fragment.update(bean)
            return@map fragment
        })
        // With this behavior only the visible fragment is resumed; the others stay started.
        contentAdapter = MainPageAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        contentAdapter?.setData(fragments)
        viewBinding?.vpContent?.adapter = contentAdapter

        setListener()
        // Scrolling the carousel to the start index lets its scroll listener line up curPosition
        // and the pager; setBookDetailData then fills the screen for the chosen book right away.
        viewBinding?.imgRecycle?.scrollToPosition(intExtra)
        setBookDetailData()
        updateVP2Height()

        mShareHelper = ShareHelper(this)
        showDiscountTime()
    }

    /**
     * Gives the first-page preview the same height the pagination in setBookDetailData uses:
     * screen height minus 10, 22 and 106 dp. For example, a 2400 px screen at density 3 gives 2400
     * − 30 − 66 − 318 = 1986 px.
     */
    private fun initReadView() {
        viewBinding?.rpvFirst?.minimumHeight = resources.displayMetrics.heightPixels -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).toInt() -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics
                ).toInt() -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 106f, Resources.getSystem().displayMetrics
                ).toInt()
        // 设置字体和行距等信息
        mTextSize = ReadSettingManager.getInstance().textSize
        // Title and body spacing are derived from the reader text size: at 40 px the line interval
        // is round(12.0) = 12 and the paragraph spacing is round(30.0) = 30.
        mTitleSize = mTextSize
        mTextInterval = (mTextSize * 0.3f).roundToInt()
        mTitleInterval = (mTitleSize * 0.3f).roundToInt()
        mTextPara = (mTextSize * 0.75f).roundToInt()
        mTitlePara = (mTitleSize * 0.75f).roundToInt()

        //设置阅读器字体
        val typeface = FontUtils.getTypeface(ReadSettingManager.getInstance().textStyle, FontStyle.Regular)
        viewBinding?.bookContentTitleTxt?.typeface = typeface

        // The title is drawn 4 px larger than body text, in the reader's chosen typeface.
        val f = ReadSettingManager.getInstance().textSize.toFloat()
        viewBinding?.bookContentTitleTxt?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, f + 4
        )
        // Only the bottom padding changes, set to the title paragraph spacing so the gap under the
        // title matches the pagination.
        viewBinding?.bookContentTitleTxt?.setPadding(
            viewBinding?.bookContentTitleTxt?.paddingLeft ?: 0,
            viewBinding?.bookContentTitleTxt?.paddingTop ?: 0,
            viewBinding?.bookContentTitleTxt?.paddingRight ?: 0,
            mTitlePara
        )
    }

    /**
     * These property initializers run during construction, before initViews, so initReadView's
     * values are not overwritten even though they are declared below it.
     */
    private var mTextSize = 0
    private var mTitleSize = 0
    private var mTextInterval = 0
    private var mTitleInterval = 0
    private var mTextPara = 0
    private var mTitlePara = 0

    /**
     * Hands activity results to the share helper so the share flow can finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mShareHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override val eventPage: EventPage get() {
        return curPage
    }

    /**
     * Wires the carousel and pager to each other, plus the back, more, read, favourite,
     * auto-read-on-bottom and download actions.
     */
    private fun setListener() {
        viewBinding?.titleBackImg?.setOnClickListener { v ->
            onBackPressedSafety()
            LogManager.logClick(this, v, "back")
        }

        // 推荐书籍列表滑动监听
        viewBinding?.imgRecycle?.addOnScrollListener(object : CenterScrollListener() {
            // Acts only when the centred index changes: it updates curPosition and mBookDetail,
            // refreshes the screen, hides the collect bubble and syncs the pager. With 10 books,
            // reaching index 8 requests the next page while isMore is true.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val cl = recyclerView.layoutManager as? CarouselLayoutManager
                // Falls back to index 0 if the layout manager is not a CarouselLayoutManager.
                val centerItemPosition = cl?.centerItemPosition ?: 0
                if (centerItemPosition != curPosition) {
                    curPosition = centerItemPosition
                    mBookDetail = mImgList[centerItemPosition]
                    setBookDetailData()
                    collectPopup?.dismiss()
                    // The guard avoids re-selecting the current page, which would call back into
                    // onPageSelected; the jump is not animated.
                    if (viewBinding?.vpContent?.currentItem != centerItemPosition) {
                        viewBinding?.vpContent?.setCurrentItem(centerItemPosition, false)
                    }
                    // 预加载下一页
                    if (isMore && centerItemPosition == mImgList.size - 2) {
                        getListData()
                    }
                }
            }
        })

        // 内容页滑动监听
        viewBinding?.vpContent?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // A pager swipe smooth-scrolls the carousel, whose own listener then updates
            // curPosition and mBookDetail; the pager height is remeasured after its 100 ms delay.
            override fun onPageSelected(position: Int) {
                if (curPosition != position) {
                    viewBinding?.imgRecycle?.smoothScrollToPosition(position)
                }
                updateVP2Height()
            }
        })

        // MoreDialog result 0 shares the book, but only when it has a share URL; result 1 opens
        // feedback tagged with the current page.
        viewBinding?.titleShareImg?.setOnClickListener { v ->
            MoreDialog.show(this, false) { res: Int ->
                when (res) {
                    0 -> {
                        mBookDetail?.shareUrl?.let { shareUrl ->
                            mShareHelper?.show(shareUrl, mBookDetail?.title, false)
                            EventEngine.log(
                                name = EventName.click(EventPoint.share_button_share_default),
                                params = bundleOf(
                                    "bid" to (mBookDetail?.id ?: ""),
                                    "title" to (mBookDetail?.title ?: ""),
                                    "cid" to "",
                                    "page" to curPage.name()
                                )
                            )
                        }
                    }

                    1 -> {
                        FeedbackActivity.start(this@BookDetailActivity, "story page", curPage)
                    }
                }
            }
            LogManager.logClick(this, v, "more")
        }

        // Opens a new reader when asked to or when none is open; otherwise it records curPage as
        // ReadActivity.lastPage and leaves this screen through onBackPressedSafety.
        viewBinding?.clRead?.setOnClickListener { view ->
            EventEngine.log(
                name = EventName.click(EventPoint.read_button_book_story_page),
                params = bundleOf(
                    "bid" to (mBookDetail?.id ?: ""),
                    "title" to (mBookDetail?.title ?: "")
                )
            )
            LogManager.logClick(this, view, "read, openNew = ${startNewRead || !ReadActivity.isOpen}")
            if (startNewRead || !ReadActivity.isOpen) {
                // With no current book nothing opens, although the click was already logged.
                val book = mBookDetail ?: return@setOnClickListener
                // No chapter given: the reader continues from the saved record, as the button says.
                ReadActivity.start(this, book, eventPage = curPage, keyword = mKeyword ?: "")
            } else {
                // 当前已经存在一个阅读实例的话
                ReadActivity.lastPage = curPage
                onBackPressedSafety()
            }
        }

        // The current like flag picks removal or adding. The library helper is marked as soon as
        // the add request is sent, before the server answers.
        viewBinding?.titleFavoriteImg?.setOnClickListener { view ->
            if (mBookDetail?.like == true) {
                val list = ArrayList<String>()
                mBookDetail?.id?.let { list.add(it) }
                mCollectingBook = mBookDetail
                mDeleteCollectPresenter?.deleteBooks(list)
            } else {
                val map = HashMap<String, String>()
                mBookDetail?.id?.let { map["id"] = it }
                mCollectingBook = mBookDetail
                mCollectBookPresenter?.collectBook(map)
                mBookDetail?.id?.let { AddLibraryHelper.instance.setHasAddedLibrary(it) }
            }
            LogManager.logClick(
                this, view,
                "collect, curState = ${mBookDetail?.like == true}, bid = ${mBookDetail?.id}, title = ${mBookDetail?.title}"
            )
        }
        // Reaching the bottom of the content scroll acts like tapping Read, at most once per
        // second: bottom hits at 5000 ms and 5600 ms fire once, and a third at 6100 ms fires
        // again.
        viewBinding?.nsvContent?.setOnScrollChangeListener { v, _, _, _, _ ->
            if (!v.canScrollVertically(1)) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - time < 1000) {
                    return@setOnScrollChangeListener
                }
                time = currentTimeMillis
                viewBinding?.clRead?.performClick()
            }
        }
        // The flag makes the coming chapter-list reply open the download dialog.
        viewBinding?.ivDownload?.setOnClickListener { view ->
            isClickDownloadContent = true
            getChapterList(mBookDetail?.id)
            LogManager.logClick(this, view, "download, bid = ${mBookDetail?.id}, title = ${mBookDetail?.title}")
        }
    }

    /**
     * Waits 100 ms so the current fragment's view has been laid out before it is measured; the
     * bounds check skips the call when curPosition has no fragment.
     */
    fun updateVP2Height() {
        viewBinding?.vpContent?.postDelayed({
            if (fragments.size > curPosition && curPosition >= 0) {
                val view = fragments[curPosition].view
                updateVP2Height(view, viewBinding?.vpContent)
            }
        }, 100)
    }

    /**
     * Measures at the view's current width with unbounded height and sets the pager to that
     * height, so the pager wraps the current page instead of a fixed size.
     */
    private fun updateVP2Height(view: View?, vp: ViewPager?) {
        if (view == null) return
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                view.width,
                View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(
                view.height,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        if (vp != null) {
            val layoutParams: ViewGroup.LayoutParams = vp.layoutParams
            layoutParams.height = view.measuredHeight
            vp.layoutParams = layoutParams
        }
    }

    /**
     * Refreshes icon, read button and countdown for mBookDetail, then caches its first chapter and
     * paginates it off the main thread for the preview.
     */
    private fun setBookDetailData() {
        updateCollectState()
        updateReadBtn()
        showDiscountTime()

        val chapterOne = mBookDetail?.chapterOne
        viewBinding?.bookContentTitleTxt?.text = chapterOne?.chapterName

        val book = mBookDetail
        // The book is captured in a local before launch so the background work and the later check
        // refer to the book that was current when it started.
        CoroutineScope(Dispatchers.IO).launch {
            BookRepository.getInstance().saveChapterInfo(
                book?.id,
                book?.chapterOne?.id,
                book?.chapterOne?.content
            )

            // chapterOne, the book id and the chapter id above are all read before launch.
            val textLines = chapterOne
            // Same formula as the preview's minimum height in initReadView, so a page fits the
            // preview box.
            val pageHeight = resources.displayMetrics.heightPixels -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                    ).toInt() -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 22f, Resources.getSystem().displayMetrics
                    ).toInt() -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 106f, Resources.getSystem().displayMetrics
                    ).toInt()

            // Screen width minus 14 dp on each side, e.g. 1080 − 2 × 42 = 996 px at density 3.
            val pageWidth = resources.displayMetrics.widthPixels -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics
                    ).toInt() * 2
            // Paginates from position 0 with the spacings from initReadView; only the first
            // resulting page is shown.
            val firstPageList = ReaderParagraphEngine.loadPageList(
                0, textLines, pageHeight, pageWidth,
                mTitlePara, mTitleInterval,
                mTextPara, mTextInterval,
                viewBinding?.bookContentTitleTxt?.paint,
                viewBinding?.rpvFirst?.textPaint
            )
            // If the user scrolled to another book meanwhile, the result is dropped, e.g.
            // scrolling A→B fast discards A's page once mBookDetail is B.
            runOnUiThread {
                if (book === mBookDetail) {
                    viewBinding?.rpvFirst?.setPage(firstPageList?.firstOrNull())
                }
            }
        }

        // Logged on every call, so each change of the centred book counts as another show.
        EventEngine.log(
            name = EventName.show(EventPoint.story_page_book_story_page),
            params = bundleOf(
                "bid" to (mBookDetail?.id ?: ""),
                "title" to (mBookDetail?.title ?: ""),
                "keywords" to (mKeyword ?: "")
            )
        )
    }

    /**
     * A saved record past chapter 0 selects tip13; no record, or one at chapter 0, selects tip3. A
     * discounted book gets three leading spaces, and the first is replaced by the discount icon
     * span.
     */
    private fun updateReadBtn() {
        val bookRecord = BookRepository.getInstance().getBookRecord(mBookDetail?.id)
        val txt = getString(if (bookRecord != null && bookRecord.chapter > 0) R.string.book_detail_tip13 else R.string.book_detail_tip3)
        if (mBookDetail?.hasDiscount() == true) {
            val spannableString = SpannableString("   $txt")
            val centerImageSpan = CenterImageSpan(this, R.mipmap.ic_discount_white)
            spannableString.setSpan(centerImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding?.tvRead?.text = spannableString
        } else {
            viewBinding?.tvRead?.text = txt
        }
    }

    /**
     * Cancels any pending tick before running and posting a new one, so repeated calls from
     * setBookDetailData keep a single one-second loop alive.
     */
    private fun showDiscountTime() {
        viewBinding?.tvDiscountTime?.run {
            removeCallbacks(discountTimeRunnable)
            exeShowDiscountTime()
            postDelayed(discountTimeRunnable, 1000)
        }
    }

    /**
     * Shows the time left until loseTime in its two largest units, dropping a zero second unit.
     * For example, 90,061,000 ms gives "1d1h", 3,725,000 ms gives "1h2m" and 45,000 ms gives
     * "45s".
     */
    private fun exeShowDiscountTime() {
        val tvDiscountTime = viewBinding?.tvDiscountTime ?: return
        var showDiscount = false
        if (mBookDetail?.hasDiscount() == true) {
            val now = System.currentTimeMillis()
            // A missing loseTime counts as now, so the duration is 0 and the offer is treated as
            // ended.
            val target = mBookDetail?.loseTime ?: now
            val duration = target - now
            if (duration <= 0L) {
                // An ended offer hides the countdown and refreshes the read button on every tick.
                updateReadBtn()
            } else {
                showDiscount = true
                val day = duration / (24 * 60 * 60 * 1000L)
                var leftDuration = duration % (24 * 60 * 60 * 1000L)
                val hour = leftDuration / (60 * 60 * 1000L)
                leftDuration %= 60 * 60 * 1000L
                val minute = leftDuration / (60 * 1000)
                leftDuration %= 60 * 1000
                val second = leftDuration / 1000

                val timeStr = if (duration > 24 * 60 * 60 * 1000L) {
                    "" + day + "d" + if (hour == 0L) "" else "$hour" + "h"
                } else if (duration > 60 * 60 * 1000L) {
                    "" + hour + "h" + if (minute == 0L) "" else "$minute" + "m"
                } else if (minute > 0) {
                    "" + minute + "m" + if (second == 0L) "" else "$second" + "s"
                } else {
                    "" + second + "s"
                }
                tvDiscountTime.text = getString(R.string.format_limited_offer, timeStr)
            }
        } else {
            updateReadBtn()
        }
        // Hidden unless a positive time remains on a discounted book.
        tvDiscountTime.visibility = if (showDiscount) View.VISIBLE else View.GONE
    }

    /**
     * Also logs a favourite-button show event each time, which includes every centred-book change
     * and every collect-state broadcast for the current book.
     */
    private fun updateCollectState() {
        viewBinding?.titleFavoriteImg?.setImageResource(if (mBookDetail?.like == true) R.mipmap.favorite_check_bg else R.mipmap.favorite_uncheck_bg)
        EventEngine.log(
            name = EventName.show(EventPoint.button_favorite_default),
            params = bundleOf(
                "bid" to (mBookDetail?.id ?: ""),
                "title" to (mBookDetail?.title ?: ""),
                "cid" to "",
                "page" to curPage.name()
            )
        )
    }

    /**
     * The silence flag is stored even when bid is null and no request is sent.
     */
    fun getChapterList(bid: String?, silence: Boolean = false) {
        loadChapterSilence = silence
        val map = HashMap<String, String>()
        if (bid == null) {
            return
        }
        map["id"] = bid
        mChapterListPresenter?.getChapterList(map)
    }

    /**
     * Code 4000 shows CollectOvermuchDialog, whose action opens the main page, and returns before
     * any analytics. Code 200 marks the requested book liked, stores it locally and broadcasts the
     * change; any other code shows the server message.
     */
    override fun withCollectBookData(data: BaseBean) {
        if (data.code == 4000) {
            CollectOvermuchDialog.show(
                supportFragmentManager
            ) {
                MainActivity.gotoMainPage(this, 0, 0)
            }
            return
        }
        val success = data.code == 200
        if (success) {
            // Uses the book the request was made for, falling back to the centred book if none was
            // recorded.
            val book = mCollectingBook ?: mBookDetail
            book?.like = true
            // The icon changes only if that book is still centred; otherwise updateCollectState
            // draws it from the like flag when the book returns.
            if (book === mBookDetail) {
                viewBinding?.titleFavoriteImg?.setImageResource(R.mipmap.favorite_check_bg)
            }
            BookRepository.getInstance().saveCollBook(book?.getCollBookBean())
            // The broadcast also reaches this activity's own callback from initPresenter, which
            // updates the flag on every matching book in mImgList.
            CollectStateObserver.notify(book?.id, true)
            // Kept so scrolling to another book can dismiss the bubble.
            collectPopup = CollectBubblePopup.show(viewBinding?.titleFavoriteImg, book?.id)
            NativeEngine.removeCollect(book?.id)
        } else {
            ToastUtils.show(data.msg)
        }
        // Analytics describe the centred book with result "1" or "0"; the same bundle goes to
        // Facebook as an add-to-wishlist event.
        val bundle = bundleOf(
            "bid" to (mBookDetail?.id ?: ""),
            "title" to (mBookDetail?.title ?: ""),
            "page" to curPage,
            "result" to (if (success) "1" else "0"),
        )
        val eventName = EventName.click(EventPoint.button_favorite_default)
        EventEngine.log(eventName, bundle)
        EventEngine.facebookLog("fb_mobile_add_to_wishlist", eventName, bundle)
    }

    /**
     * Mirrors the collect reply: code 200 clears the like flag, deletes the stored collected book
     * and broadcasts the change; other codes show the server message.
     */
    override fun withDeleteCollectData(data: BaseBean) {
        if (data.code == 200) {
            val book = mCollectingBook ?: mBookDetail
            book?.like = false
            if (book === mBookDetail) {
                viewBinding?.titleFavoriteImg?.setImageResource(R.mipmap.favorite_uncheck_bg)
            }
            BookRepository.getInstance().deleteCollBook(book?.id)
            CollectStateObserver.notify(book?.id, false)
            NativeEngine.removeCollect(book?.id)
        } else {
            ToastUtils.show(data.msg)
        }
    }

    /**
     * Merges a page by equality with books already held. With 10 books and a page of 5 in which 2
     * are known, those 2 are replaced in place and their fragments updated, 3 are appended to
     * reach 13, and isMore becomes 13 < total.
     */
    override fun withBookListData(data: BookListDataBean) {
        val code = data.code
        if (code == 200) {
            val rows = data.data?.rows
            mTotal = data.data?.total ?: 0
            if (!rows.isNullOrEmpty()) {
                var hasUpdate = false
                val newRows = ArrayList<BookBean>()
                rows.onEach { newBook ->
                    val index = mImgList.indexOf(newBook)
                    if (index >= 0) {
                        mImgList[index] = newBook
                        hasUpdate = true
                        fragments.getOrNull(index)?.update(newBook)
                    } else {
                        newRows.add(newBook)
                    }
                }
                // The page number advances with every non-empty response, including one made
                // entirely of known books.
                mPageNum++
                if (newRows.isNotEmpty()) {
                    mImgList.addAll(newRows)
                    // isMore is only recomputed when new books arrive; an empty page leaves it and
                    // mPageNum unchanged.
                    isMore = mImgList.size < mTotal
                    mImgListAdapter?.notifyDataSetChanged()
                    fragments.addAll(newRows.map { bean ->
                        val fragment = BookDetailContentFragment()
                        fragment.update(bean)
                        return@map fragment
                    })
                    // New fragments are appended in the same order as the new books so indexes
                    // stay aligned.
                    contentAdapter?.setData(fragments)
                } else if (hasUpdate) {
                    mImgListAdapter?.notifyDataSetChanged()
                    contentAdapter?.notifyDataSetChanged()
                }
            }
        } else {
            ToastUtils.show(data.msg)
        }
    }

    /**
     * Caches fetched chapter content so the reader can open it later; empty content and non-200
     * replies are ignored.
     */
    override fun withBookContentData(data: BookContentDataBean) {
        val code = data.code
        if (code == 200) {
            if (!data.data?.content.isNullOrEmpty()) {
                BookRepository.getInstance().saveChapterInfo(
                    data.data.bid,
                    data.data.chapter.id,
                    data.data.content
                )
            }
        }
    }

    private fun getListData() {
        val map = HashMap<String, String>()
        map["pageNum"] = mPageNum.toString()
        // For example, a tag equal to the localized "all" string is sent as "", and a null tag is
        // sent as "" too.
        var tag = if (mTagStr == getString(R.string.txt_all)) "" else {
            mTagStr ?: ""
        }
        map["tag"] = tag
        map["keyword"] = mKeyword ?: ""
        mBookListPresenter?.getBookList(map)
    }

    /**
     * Null and locked chapters are skipped, so only unlocked content is prefetched.
     */
    private fun getBookContent(bookChapter: BookChapterBean?) {
        if (bookChapter == null) {
            return
        }
        if (bookChapter.isLocked) {
            return
        }
        val map = HashMap<String, String>()
        map["chapterId"] = bookChapter.id
        mBookContentPresenter?.getBookContent(map)
    }

    /**
     * Creates all five presenters, registers a collect-state callback that keeps mImgList's like
     * flags in sync, and joins the chapter download listeners; onDestroy removes both
     * registrations.
     */
    override fun initPresenter() {
        mChapterListPresenter = ChapterListPresenter()
        mChapterListPresenter?.attachView(object : ChapterListView {
            // A 200 reply with chapters saves them for the current book, then either opens the
            // download dialog (returning before the collected-book update) or prefetches content
            // and, if the book is collected, stores the chapter list on it. An empty list does
            // nothing; other codes show the message and prefetch from stored chapters.
            override fun withChapterListData(data: BookChapterListDataBean) {
                val code = data.code
                if (code == 200) {
                    val list = data.data.rows
                    if (list.isNotEmpty()) {
                        BookRepository.getInstance().updateChapter(mBookDetail?.id, list)
                        if (isClickDownloadContent) {
                            isClickDownloadContent = false
                            BookContentDownloadDialog.show(
                                supportFragmentManager,
                                null,
                                list, mBookDetail?.id ?: "", "", mBookDetail?.title ?: "", curPage
                            )
                            EventEngine.log(
                                name = EventName.click(EventPoint.access_download_access),
                                params = bundleOf(
                                    "page" to curPage.name(),
                                    "bid" to (mBookDetail?.id ?: ""),
                                    "title" to (mBookDetail?.title ?: ""),
                                )
                            )
                            return
                        } else {
                            notifyChapterListUpdateFinish()
                        }

                        BookRepository.getInstance().getCollBook(mBookDetail?.id)?.let {
                            it.bookChapterList = list
                            if (it.like) {
                                BookRepository.getInstance().saveCollBook(it)
                            }
                        }
                    }
                } else {
                    ToastUtils.show(data.msg)
                    notifyChapterListUpdateFinish()
                }
            }

            // Refreshes the chapter list in the current book's fragment, then requests content for
            // the recorded chapter and the one after it; a record at chapter 3 fetches indexes 3
            // and 4, and no record fetches 0 and 1.
            private fun notifyChapterListUpdateFinish() {
                val currentPosition = mBookDetail?.let { mImgList.indexOf(it) } ?: -1
                if (currentPosition in 0 until fragments.size) {
                    fragments[currentPosition].setChapterList()
                }

                val bookChaptersInRx = BookRepository.getInstance().getBookChaptersInRx(mBookDetail?.id)
                val bookRecord = BookRepository.getInstance().getBookRecord(mBookDetail?.id)
                var chapterId = bookRecord?.chapter ?: 0
                val chapter = bookChaptersInRx?.getOrNull(chapterId)
                getBookContent(chapter)
                val chapter2 = bookChaptersInRx?.getOrNull(chapterId + 1)
                getBookContent(chapter2)
            }

            // The loading dialog is shown only for non-silent loads but always dismissed.
            override fun showLoading() {
                if (!loadChapterSilence) {
                    showLoadingDialog()
                }
            }

            override fun hideLoading() {
                dismissLoadingDialog()
            }

            // The toast tells offline apart from other failures; either way prefetching falls back
            // to stored chapters.
            override fun showErr(err: String?) {
                if (!loadChapterSilence) {
                    ToastUtils.show(if (!NetworkUtil.isNetworkConnected(this@BookDetailActivity)) R.string.tip_load_error_network else R.string.tip_load_error_first)
                }
                notifyChapterListUpdateFinish()
            }
        })

        mCollectBookPresenter = CollectBookPresenter()
        mCollectBookPresenter?.attachView(this)

        mDeleteCollectPresenter = DeleteCollectPresenter()
        mDeleteCollectPresenter?.attachView(this)

        mBookListPresenter = BookListPresenter()
        mBookListPresenter?.attachView(this)

        mBookContentPresenter = BookContentPresenter()
        mBookContentPresenter?.attachView(this)

        // Registered with this activity as the key, which onDestroy uses to remove it.
        CollectStateObserver.addCallback(this) { bookIdList, isCollect ->
            mImgList.onEach { bean ->
                if (bookIdList.contains(bean.id ?: "")) {
                    bean.like = isCollect
                }
            }

            if (bookIdList.contains(mBookDetail?.id)) {
                updateCollectState()
            }
        }
        // Registered so the download badge can track progress; unregistered in onDestroy.
        BookChapterContentDownloader.getInstance().registerDownloadListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the wallet each time the page is resumed.
        WalletEngine.fetchWallet()
    }

    /**
     * Logs a page view with the time spent and the previous page. Since EventEngine.lastPage is
     * set to curPage just before, the fallback for a missing "last_page_name" extra is curPage.
     */
    override fun onDestroy() {
        BookChapterContentDownloader.getInstance().unRegisterDownloadListener(this)
        val now = System.currentTimeMillis()
        val lastPageName = intent.getSerializableExtra("last_page_name") as? EventPage
        val duration = now - startTime
        EventEngine.lastPage = curPage
        EventEngine.log(
            name = EventName.pv(EventPoint.story_page_book_story_page),
            params = bundleOf(
                "bid" to (mBookDetail?.id ?: ""),
                "title" to (mBookDetail?.title ?: ""),
                "last_page" to ((lastPageName?.name() ?: "").ifEmpty { EventEngine.lastPage.name() }),
                "duration" to duration.toString()
            ))
        CollectStateObserver.removeCallback(this)
        super.onDestroy()
    }

    /**
     * Loading and error callbacks for the four presenters attached to this activity; errors show
     * the raw message.
     */
    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun showErr(err: String?) {
        ToastUtils.show(err)
    }

    /**
     * Shows how many chapters remain, e.g. 15 of 20 finished shows "5"; the badge hides once none
     * remain.
     */
    override fun onDownloadCount(finishCount: Int, count: Int, task: BookContentDownloadTask) {
        val leftCount = count - finishCount
        if (leftCount > 0) {
            viewBinding?.tvDownloadCount?.visibility = View.VISIBLE
            viewBinding?.tvDownloadCount?.text = leftCount.toString()
        } else {
            viewBinding?.tvDownloadCount?.visibility = View.GONE
        }
    }

    override fun onStartDownload(task: BookContentDownloadTask) {

    }

    override fun onSuccess(task: BookContentDownloadTask) {

    }

    /**
     * A failure is reported only when the device is offline; other failures stay silent.
     */
    override fun onFailed(task: BookContentDownloadTask) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtils.show(getString(R.string.txt_download_terminated))
        }
    }


}
