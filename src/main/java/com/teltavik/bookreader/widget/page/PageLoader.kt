package com.teltavik.bookreader.widget.page

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReadAdapter
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.BookRecordBean
import com.teltavik.bookreader.bean.CollectBookDataBean
import com.teltavik.bookreader.engine.ReaderParagraphEngine
import com.teltavik.bookreader.ktx.getDpF
import com.teltavik.bookreader.ktx.getSpF
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Splits the cached chapter text (collBook's chapter list) into pages through
 * ReaderParagraphEngine. In SLIDE mode PageView draws the current page; in SCROLL mode the pages
 * are fed to the ReadAdapter of the RecyclerView. A locked chapter gets one page holding only its
 * title. The reading position is restored from and saved to BookRepository.
 */
class PageLoader(private val pageView: PageView, var collBook: CollectBookDataBean?) {

    companion object {
        const val STATUS_LOADING = 1
        const val STATUS_FINISH = 2

        // chapters whose pages stay cached on each side of the current one
        private const val CACHE_RANGE = 3
    }

    var showAutoUnlockDialog: ((BookChapterBean?) -> Unit)? = null
    var showUnlockDialog: ((BookChapterBean?) -> Unit)? = null

    /**
     * Gets (chapter position, page position) after every page change.
     */
    var onReadPageChangeListener: ((Int, Int) -> Unit)? = null

    /**
     * Gets the new chapter position after every chapter change.
     */
    var onChapterChangeListenerLiveData: ((Int) -> Unit)? = null

    /**
     * Gets the current chapter when the reader taps a page whose text is not loaded yet.
     */
    var onReadTouchListener: ((BookChapterBean?) -> Unit)? = null

    /**
     * 1 when the reader was opened to show the setting dialog, -1 otherwise.
     */
    var type: Int = -1

    var chapterPos: Int = 0
        private set
    var pagePos: Int = 0
        private set

    val isLastPage: Boolean
        get() {
            val pages = pageCache[chapterPos] ?: return false
            return chapterPos == chapterList.lastIndex && pagePos >= pages.size - 1
        }

    val isLast2Page: Boolean
        get() {
            val pages = pageCache[chapterPos] ?: return false
            return chapterPos == chapterList.lastIndex && pagePos >= pages.size - 2
        }

    private val settingManager = ReadSettingManager.getInstance()
    private var pageMode: PageMode = settingManager.pageMode
    private var pageStyle: PageStyle = settingManager.pageStyle
    private var listener: OnPageChangeListener? = null
    private var recyclerView: RecyclerView? = null

    private val pageCache = HashMap<Int, List<TxtPage>>()
    // chapters cached as a title-only page because they were locked
    private val lockedCache = HashSet<Int>()
    private var lastNotifiedChapter = -1

    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val tipPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val batteryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bgColor = 0
    private var textInterval = 0
    private var textPara = 0
    private var batteryLevel = 100

    private val marginWidth = 20f.getDpF().roundToInt()
    private val marginTop = 44f.getDpF().roundToInt()
    private val marginBottom = 40f.getDpF().roundToInt()
    private var displayWidth = 0
    private var displayHeight = 0
    private var visibleWidth = 0
    private var visibleHeight = 0
    private var isPrepared = false

    private val chapterList: List<BookChapterBean>
        get() = collBook?.bookChapterList ?: emptyList()

    private val readAdapter: ReadAdapter?
        get() = recyclerView?.adapter as? ReadAdapter

    private val isScrollMode: Boolean
        get() = pageMode == PageMode.SCROLL && recyclerView != null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (isScrollMode) updateScrollPosition()
        }
    }

    init {
        BookRepository.getInstance().getBookRecord(collBook?.id)?.let {
            chapterPos = it.chapter
            pagePos = it.pagePos
        }
        tipPaint.textSize = 12f.getSpF()
        batteryPaint.strokeWidth = 1f.getDpF()
        applyTextSize(settingManager.textSize)
        applyTextStyle(settingManager.textStyle)
        applyColors()
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * Called by PageView with its size; pages are built only once the view has one.
     */
    internal fun prepareDisplay(width: Int, height: Int) {
        val widthChanged = textWidth(width) != visibleWidth
        displayWidth = width
        displayHeight = height
        // The scroll list sizes each page by its lines, so a height change alone keeps the pages.
        if (isPrepared && !widthChanged && isScrollMode) return
        visibleWidth = textWidth(width)
        visibleHeight = height - marginTop - marginBottom
        isPrepared = visibleWidth > textPaint.textSize * 2 && visibleHeight > textPaint.textSize * 4
        repaginate()
    }

    /**
     * The width the text has: in SCROLL mode the list's pages sit inside its padding.
     */
    private fun textWidth(width: Int): Int =
        width - marginWidth * 2 - (if (isScrollMode) recyclerView!!.run { paddingLeft + paddingRight } else 0)

    /**
     * Takes the chapter list now held by collBook and opens the current chapter.
     */
    fun refreshChapterList() {
        val chapters = chapterList
        if (chapters.isEmpty()) return
        pageCache.clear()
        lockedCache.clear()
        listener?.onCategoryFinish(ArrayList(chapters))
        if (chapterPos !in chapters.indices) {
            chapterPos = 0
            pagePos = 0
        }
        if (isPrepared) openChapter(chapterPos, pagePos, true)
    }

    fun skipToChapter(pos: Int) {
        chapterPos = pos
        pagePos = 0
        // the text may have been written or unlocked since the pages were built
        pageCache.remove(pos)
        lockedCache.remove(pos)
        if (chapterList.isEmpty() || !isPrepared) return
        openChapter(pos, 0, true)
    }

    fun skipToNextPage(): Boolean {
        if (isScrollMode) return scrollListBy(1)
        return pageView.hasNextPage()
    }

    fun skipToPrePage(): Boolean {
        if (isScrollMode) return scrollListBy(-1)
        return pageView.hasPrevPage()
    }

    fun addNextPage2RV() {
        appendNextPage()
    }

    fun addPrePage2RV() {
        prependPrePage()
    }

    fun getPageCount(): Int = pageCache[chapterPos]?.size ?: 0

    fun getPageCount(chapterPos: Int): Int = pagesOf(chapterPos)?.size ?: 0

    fun saveRecord() {
        val bookId = collBook?.id ?: return
        // Nothing has been opened before the chapter list arrives.
        if (chapterList.isEmpty()) return
        if (isScrollMode) updateScrollPosition()
        val record = BookRepository.getInstance().getBookRecord(bookId) ?: BookRecordBean()
        record.id = bookId
        record.bookId = bookId
        record.chapter = chapterPos
        record.pagePos = pagePos
        record.chapterId = chapterList.getOrNull(chapterPos)?.id
        BookRepository.getInstance().saveBookRecord(record)
    }

    fun closeBook() {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = null
        listener = null
        pageCache.clear()
        lockedCache.clear()
        isPrepared = false
    }

    fun updateBattery(level: Int) {
        batteryLevel = level.coerceIn(0, 100)
        if (!isScrollMode) pageView.postInvalidate()
    }

    fun setNightMode(nightMode: Boolean) {
        settingManager.setNightMode(nightMode)
        applyColors()
        readAdapter?.setPageStyle(pageStyle)
        pageView.postInvalidate()
    }

    fun setPageStyle(pageStyle: PageStyle) {
        settingManager.setPageStyle(pageStyle)
        if (pageStyle != PageStyle.NIGHT) this.pageStyle = pageStyle
        applyColors()
        readAdapter?.setPageStyle(this.pageStyle)
        pageView.postInvalidate()
    }

    fun setPageMode(pageMode: PageMode) {
        if (isScrollMode) updateScrollPosition()
        settingManager.setPageMode(pageMode)
        this.pageMode = pageMode
        recyclerView?.visibility = if (pageMode == PageMode.SCROLL) View.VISIBLE else View.GONE
        // pages kept through a height change in SCROLL mode must fit the page view again; the
        // list's padding gives the two modes different text widths
        if (isPrepared && (pageMode == PageMode.SLIDE && displayHeight - marginTop - marginBottom != visibleHeight
                    || textWidth(displayWidth) != visibleWidth)) {
            prepareDisplay(displayWidth, displayHeight)
        } else {
            showCurrentPage()
        }
    }

    fun setTextSize(textSize: Int) {
        settingManager.setTextSize(textSize)
        applyTextSize(textSize)
        readAdapter?.setTextSize(textSize)
        repaginate()
    }

    fun setTextStyle(textStyle: Int) {
        settingManager.setTextStyle(textStyle)
        applyTextStyle(textStyle)
        readAdapter?.setTextStyle(textStyle)
        repaginate()
    }

    /**
     * Next page for PageView (SLIDE) or the next page appended to the list (SCROLL).
     */
    internal fun next(): Boolean {
        if (isScrollMode) return appendNextPage()
        val chapter = chapterList.getOrNull(chapterPos) ?: return false
        if (!isPrepared) return false
        if (isUnlockedSinceShown(chapterPos)) {
            openChapter(chapterPos, 0, false)
            return true
        }
        val pages = pageCache[chapterPos] ?: return reopenMissing(chapter)
        // a locked chapter is passed only once unlocked
        if (listener?.canShowMore(chapter) == false || chapter.isLocked) return false
        if (pagePos < pages.size - 1) {
            pagePos++
            notifyPageChange()
            pageView.postInvalidate()
            return true
        }
        if (chapterPos >= chapterList.lastIndex) return false
        openChapter(chapterPos + 1, 0, false)
        return true
    }

    internal fun prev(): Boolean {
        if (isScrollMode) return prependPrePage()
        val chapter = chapterList.getOrNull(chapterPos) ?: return false
        if (!isPrepared) return false
        if (pageCache[chapterPos] == null) return reopenMissing(chapter)
        if (pagePos > 0) {
            pagePos--
            notifyPageChange()
            pageView.postInvalidate()
            return true
        }
        if (chapterPos <= 0) return false
        openChapter(chapterPos - 1, Int.MAX_VALUE, false)
        return true
    }

    /**
     * A tap on a page of a chapter whose text is not there yet asks for it again.
     */
    internal fun onPageTouched() {
        val chapter = chapterList.getOrNull(chapterPos) ?: return
        if (pageCache[chapterPos] == null && !chapter.isLocked) onReadTouchListener?.invoke(chapter)
    }

    private fun reopenMissing(chapter: BookChapterBean): Boolean {
        if (pagesOf(chapterPos) != null) {
            openChapter(chapterPos, pagePos, false)
            return true
        }
        listener?.requestChapters(mutableListOf(chapter))
        return false
    }

    /**
     * Opens chapter pos at page (clamped; Int.MAX_VALUE gives the last page). explicit marks an
     * open that did not come from paging.
     */
    private fun openChapter(pos: Int, page: Int, explicit: Boolean) {
        val chapter = chapterList.getOrNull(pos) ?: return
        chapterPos = pos
        if (pos != lastNotifiedChapter) {
            lastNotifiedChapter = pos
            listener?.onChapterChange(pos)
            onChapterChangeListenerLiveData?.invoke(pos)
        }
        val pages = pagesOf(pos)
        if (pages == null) {
            pagePos = 0
            listener?.onPageMsg(chapter.id, STATUS_LOADING, pageView.context.getString(R.string.loading))
            listener?.requestChapters(mutableListOf(chapter))
        } else {
            pagePos = page.coerceIn(0, pages.size - 1)
            listener?.onPageMsg(chapter.id, STATUS_FINISH, null)
        }
        listener?.onPageCountChange(pages?.size ?: 0)
        notifyPageChange()
        showCurrentPage()
        if (chapter.isLocked) {
            if (explicit) showUnlockDialog?.invoke(chapter)
            else if (!isScrollMode) showAutoUnlockDialog?.invoke(chapter)
        }
    }

    private fun showCurrentPage() {
        if (isScrollMode) {
            val page = pageCache[chapterPos]?.getOrNull(pagePos) ?: return
            readAdapter?.updatePage(page)
        } else {
            pageView.postInvalidate()
        }
    }

    private fun notifyPageChange() {
        listener?.onPageChange(pagePos)
        onReadPageChangeListener?.invoke(chapterPos, pagePos)
    }

    private fun repaginate() {
        val oldCount = pageCache[chapterPos]?.size ?: 0
        pageCache.clear()
        lockedCache.clear()
        if (!isPrepared || chapterList.isEmpty()) return
        val newCount = pagesOf(chapterPos)?.size ?: 0
        // keeps the same share of the chapter read, e.g. page 5 of 10 becomes page 3 of 6
        val page = if (oldCount > 0 && newCount > 0) pagePos * newCount / oldCount else pagePos
        openChapter(chapterPos, page, false)
    }

    private fun isUnlockedSinceShown(pos: Int): Boolean {
        return pos in lockedCache && chapterList.getOrNull(pos)?.isLocked == false
    }

    /**
     * The pages of chapter pos, or null while its text is not cached.
     */
    private fun pagesOf(pos: Int): List<TxtPage>? {
        if (isUnlockedSinceShown(pos)) {
            pageCache.remove(pos)
            lockedCache.remove(pos)
        }
        pageCache[pos]?.let { return it }
        if (!isPrepared) return null
        val chapter = chapterList.getOrNull(pos) ?: return null
        val pages = if (chapter.isLocked) {
            lockedCache.add(pos)
            listOf(titlePage(pos, chapter))
        } else {
            ReaderParagraphEngine.loadPageList(
                pos, chapter, visibleHeight, visibleWidth, textPara, textInterval,
                textPara, textInterval, titlePaint, textPaint
            )?.takeIf { it.isNotEmpty() } ?: return null
        }
        pageCache[pos] = pages
        pageCache.keys.filter { it != pos && (it < chapterPos - CACHE_RANGE || it > chapterPos + CACHE_RANGE) }
            .forEach {
                pageCache.remove(it)
                lockedCache.remove(it)
            }
        return pages
    }

    private fun titlePage(pos: Int, chapter: BookChapterBean): TxtPage {
        val lines = ArrayList<CharSequence?>()
        var rest: CharSequence = chapter.chapterName.orEmpty().trim()
        while (rest.isNotEmpty()) {
            val count = titlePaint.breakText(rest, 0, rest.length, true, visibleWidth.toFloat(), null)
                .coerceAtLeast(1)
            lines.add(rest.subSequence(0, count))
            rest = rest.subSequence(count, rest.length)
        }
        val titleLines = lines.size
        lines.add("")
        return TxtPage(0, pos, chapter.chapterName, lines, titleLines, 0, chapter.id, true)
    }

    private fun appendNextPage(): Boolean {
        val adapter = readAdapter ?: return false
        val chapters = chapterList
        if (chapters.isEmpty() || !isPrepared) return false
        val last = adapter.lastPage
        if (last == null) {
            val page = pagesOf(chapterPos)?.getOrNull(pagePos) ?: return false
            adapter.addPage(page)
            return true
        }
        val lastChapter = chapters.getOrNull(last.chapterPosition) ?: return false
        if (lastChapter.isLocked) {
            showAutoUnlockDialog?.invoke(lastChapter)
            return false
        }
        if (isUnlockedSinceShown(last.chapterPosition)) {
            // The list ends on the title page shown while the chapter was locked: the text takes
            // its place, after the pages before it, or restarts the list there when it is alone.
            val pages = pagesOf(last.chapterPosition) ?: return requestChapter(lastChapter)
            if (adapter.data.size > 1 && adapter.data.remove(last)) adapter.addPage(pages.first(), true)
            else adapter.updatePage(pages.first())
            return true
        }
        val pages = pagesOf(last.chapterPosition) ?: return requestChapter(lastChapter)
        var next = pages.getOrNull(last.position + 1)
        if (next == null) {
            val nextChapter = chapters.getOrNull(last.chapterPosition + 1) ?: return false
            next = pagesOf(last.chapterPosition + 1)?.firstOrNull() ?: return requestChapter(nextChapter)
        }
        adapter.addPage(next)
        return true
    }

    private fun prependPrePage(): Boolean {
        val adapter = readAdapter ?: return false
        val chapters = chapterList
        if (chapters.isEmpty() || !isPrepared) return false
        val first = adapter.firstPage ?: return appendNextPage()
        val firstChapter = chapters.getOrNull(first.chapterPosition) ?: return false
        var prev: TxtPage? = null
        if (first.position > 0) {
            val pages = pagesOf(first.chapterPosition) ?: return requestChapter(firstChapter)
            prev = pages.getOrNull(first.position - 1)
        }
        if (prev == null) {
            val prevChapter = chapters.getOrNull(first.chapterPosition - 1) ?: return false
            prev = pagesOf(first.chapterPosition - 1)?.lastOrNull() ?: return requestChapter(prevChapter)
        }
        adapter.insertPage(prev)
        return true
    }

    private fun requestChapter(chapter: BookChapterBean): Boolean {
        listener?.requestChapters(mutableListOf(chapter))
        return false
    }

    private fun scrollListBy(direction: Int): Boolean {
        val list = recyclerView ?: return false
        if (!list.canScrollVertically(direction)) return false
        list.smoothScrollBy(0, direction * (list.height - textPaint.textSize.roundToInt() * 2))
        return true
    }

    /**
     * In SCROLL mode the current page is the first visible one while more than half of it shows,
     * else the last visible one.
     */
    private fun updateScrollPosition() {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val adapter = readAdapter ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val view = layoutManager.findViewByPosition(first)
        val index = if (view != null && view.bottom > view.height / 2) first
        else layoutManager.findLastVisibleItemPosition()
        val page = adapter.data.getOrNull(index) ?: return
        if (page.chapterPosition == chapterPos && page.position == pagePos) return
        val chapterChanged = page.chapterPosition != chapterPos
        chapterPos = page.chapterPosition
        pagePos = page.position
        if (chapterChanged) {
            val pages = pagesOf(chapterPos)
            if (chapterPos != lastNotifiedChapter) {
                lastNotifiedChapter = chapterPos
                listener?.onChapterChange(chapterPos)
                onChapterChangeListenerLiveData?.invoke(chapterPos)
            }
            listener?.onPageCountChange(pages?.size ?: 0)
        }
        notifyPageChange()
    }

    private fun applyTextSize(textSize: Int) {
        // The same steps as ReadAdapter and ReadPageView, so both modes split pages alike.
        textInterval = (textSize * 0.3f).roundToInt()
        textPara = (textSize * 0.75f).roundToInt()
        titlePaint.textSize = textSize.toFloat()
        textPaint.textSize = textSize.toFloat()
    }

    private fun applyTextStyle(textStyle: Int) {
        titlePaint.typeface = FontUtils.getTypeface(textStyle, FontStyle.Bold)
        textPaint.typeface = FontUtils.getTypeface(textStyle, FontStyle.Regular)
    }

    private fun applyColors() {
        val style = if (settingManager.isNightMode) PageStyle.NIGHT else pageStyle
        val context = pageView.context
        val textColor = ContextCompat.getColor(context, style.fontColor)
        bgColor = ContextCompat.getColor(context, style.bgColor)
        titlePaint.color = textColor
        textPaint.color = textColor
        tipPaint.color = textColor
        tipPaint.alpha = 153
        batteryPaint.color = textColor
        batteryPaint.alpha = 153
    }

    /**
     * SLIDE mode: chapter title on top, the page, then battery, time and page number below.
     */
    internal fun draw(canvas: Canvas) {
        canvas.drawColor(bgColor)
        if (!isPrepared) return
        val chapter = chapterList.getOrNull(chapterPos) ?: return
        val headerY = marginTop - 16f.getDpF()
        val header = TextUtils.ellipsize(chapter.orderTitle, tipPaint, visibleWidth.toFloat(), TextUtils.TruncateAt.END)
        canvas.drawText(header, 0, header.length, marginWidth.toFloat(), headerY, tipPaint)

        val pages = pageCache[chapterPos]
        pages?.getOrNull(pagePos)?.let { drawLines(canvas, it) }

        val footerY = displayHeight - 16f.getDpF()
        val batteryWidth = 20f.getDpF()
        val batteryHeight = 10f.getDpF()
        val inset = 2f.getDpF()
        val left = marginWidth.toFloat()
        val top = footerY - batteryHeight
        batteryPaint.style = Paint.Style.STROKE
        canvas.drawRect(left, top, left + batteryWidth, footerY, batteryPaint)
        batteryPaint.style = Paint.Style.FILL
        canvas.drawRect(left + batteryWidth, top + batteryHeight / 4, left + batteryWidth + inset,
            footerY - batteryHeight / 4, batteryPaint)
        canvas.drawRect(left + inset, top + inset,
            left + inset + (batteryWidth - inset * 2) * batteryLevel / 100, footerY - inset, batteryPaint)
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        canvas.drawText(time, left + batteryWidth + 8f.getDpF(), footerY, tipPaint)
        if (pages != null) {
            val progress = "${pagePos + 1}/${pages.size}"
            canvas.drawText(progress, displayWidth - marginWidth - tipPaint.measureText(progress), footerY, tipPaint)
        }
    }

    /**
     * Walks the lines with the steps ReaderParagraphEngine took when it split them.
     */
    private fun drawLines(canvas: Canvas, page: TxtPage) {
        var y = marginTop.toFloat()
        if (page.titleLines > 0) y += textPara
        page.lines.forEachIndexed { i, line ->
            if (line.isNullOrEmpty() || line == "\n") {
                y += textPara
                return@forEachIndexed
            }
            val paint = if (i < page.titleLines) titlePaint else textPaint
            y += paint.textSize
            val text = line.toString().trimEnd('\n')
            canvas.drawText(text, marginWidth.toFloat(), y, paint)
            y += textInterval
        }
    }

    interface OnPageChangeListener {
        /**
         * Whether more of the chapter may be shown; false stops paging (e.g. a locked chapter).
         */
        fun canShowMore(chapter: BookChapterBean?): Boolean

        /**
         * Chapters whose text is not cached and must be fetched.
         */
        fun requestChapters(requestChapters: MutableList<BookChapterBean>?)

        fun onChapterChange(pos: Int)

        fun onCategoryFinish(chapters: MutableList<BookChapterBean>?)

        fun onPageCountChange(count: Int)

        fun onPageChange(pos: Int)

        /**
         * A message to show over the page (msg null hides it); code is STATUS_LOADING or
         * STATUS_FINISH.
         */
        fun onPageMsg(cid: String?, code: Int, msg: String?)
    }
}
