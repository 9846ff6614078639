/*
 * Keeps a sliding window of at most 20 reader pages in `pages` and shows it in a RecyclerView
 * through ListAdapter diffing. addPage appends and trims from the front, insertPage prepends and
 * trims from the back, and updatePage replaces everything with one page. Each change submits a
 * fresh copy of the window. While the list is laying out or scrolling, or while earlier pages
 * still wait, pages go into nextPages or prePages instead. addNextPage2RV and addPrePage2RV later
 * push those queued pages with force. Text size, typeface and colour are kept in fields that
 * onBindViewHolder applies to every page view.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.widget.page.PageStyle
import com.teltavik.bookreader.widget.page.ReadPageView
import com.teltavik.bookreader.widget.page.TxtPage
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToInt

/**
 * loadCallback receives (true, false) when a page given to addPage equals the current last page,
 * and (false, false) when a page given to insertPage equals the current first page. It receives
 * (true, true) after updatePage.
 */
class ReadAdapter(
    private val context: Context,
    private val loadCallback: (Boolean, Boolean) -> Unit
) : ListAdapter<TxtPage, ReadAdapter.BaseViewHolder>(CommonDiffCallback<TxtPage>()) {

    /**
     * Set only while attached. When it is null, `scrollState` compares as null, which is not
     * SCROLL_STATE_IDLE, so unforced adds and inserts are queued.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Spacing values derived from the text size in setTextSize; mTitlePara sets the bottom margin
     * of a chapter's last page.
     */
    private var mTextPara: Int = 0
    private var mTitlePara: Int = 0
    private var mTextSize: Int = 0
    private var mTitleSize: Int = 0
    private var mTextInterval: Int = 0
    private var mTitleInterval: Int = 0
    private var itemClickListener: RecyclerViewItemClickListener? = null
    private var titleTypeface: Typeface? = null
    private var textTypeface: Typeface? = null
    private var chapterList: List<BookChapterBean>? = null

    /**
     * The window of pages in display order. ListAdapter receives copies of it, never this list
     * itself.
     */
    private val pages = CopyOnWriteArrayList<TxtPage>()

    private var mTextColor: Int = 0

    /**
     * Pages waiting to go after the window (nextPages) or before it (prePages), kept while the
     * RecyclerView is busy.
     */
    private val nextPages = ArrayList<TxtPage>()
    private val prePages = java.util.ArrayList<TxtPage>()

    /**
     * Reads the stored size, style and colour once; later changes arrive through the setters.
     */
    init {
        setTextSize(ReadSettingManager.getInstance().textSize)

        setTextStyle(ReadSettingManager.getInstance().getTextStyle())

        mTextColor = ContextCompat.getColor(
            context,
            getRealPageStyle().fontColor
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this@ReadAdapter.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this@ReadAdapter.recyclerView = null
    }


    fun setItemClickListener(itemClickListener: RecyclerViewItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Night mode overrides whichever style is passed in.
     */
    private fun getRealPageStyle(style: PageStyle = ReadSettingManager.getInstance().pageStyle): PageStyle {
        return if (ReadSettingManager.getInstance().isNightMode) {
            PageStyle.NIGHT
        }  else {
            style
        }
    }

    /**
     * Queued next pages already count as following the window, so the newest queued one is treated
     * as the end.
     */
    val lastPage: TxtPage?
        get() = if (nextPages.isNotEmpty()) {
            nextPages.last()
        } else {
            pages.lastOrNull()
        }


    fun hasNextPage(): Boolean {
        return nextPages.isNotEmpty()
    }

    fun hasPrePage(): Boolean {
        return prePages.isNotEmpty()
    }

    fun addNextPage2RV() {
        if (nextPages.isNotEmpty()) {
            val pages = ArrayList<TxtPage>()
            pages.addAll(nextPages)
            nextPages.clear()

            //将待添加的页面添加到pages中
            pages.forEach {
                addPage(it, true)
            }
        }
    }

    fun isLocked(): Boolean {
        return !canLoadMore()
    }

    /**
     * With no pages at all, loading is allowed. A missing chapter list or an out-of-range
     * chapterPosition also allows it; only a chapter marked locked blocks it.
     */
    fun canLoadMore(): Boolean {
        val lastPage = this.lastPage ?: return true
        val chapterPosition = lastPage.chapterPosition
        return !(chapterList?.getOrNull(chapterPosition)?.isLocked ?: false)
    }

    @Synchronized
    fun addPage(page: TxtPage?, isForce: Boolean = false) {
        page ?: return
        page.lines ?: return
        if (page.lines.isEmpty()) return

        if (!canLoadMore()) {
            return
        }

        //防止快速滑动添加重复页面数据
        val newTxtPage = page.copy()
        if (pages.contains(newTxtPage)) {
            val last = pages.lastOrNull()
            if ((newTxtPage == last)) {
                loadCallback.invoke(true, false)
            }
            return
        }

        //采取如下策略：如果不是滚动中，直接添加页面；否则，利用ArrayList缓存起来
        if (((recyclerView?.isComputingLayout == true)
                    || (recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE)
                    || nextPages.isNotEmpty()) && !isForce) {
            nextPages.add(newTxtPage)
            return
        }

        pages.add(newTxtPage)
        //移除多余无用的View
        if (pages.size > 20) {
            repeat(pages.size - 20) {
                pages.removeFirstOrNull()
            }
        }

        // A new list instance is needed: ListAdapter ignores a submit of the list it already
        // holds.
        val pages = java.util.ArrayList<TxtPage>()
        pages.addAll(this.pages)
        this.submitList(pages)
    }

    fun addPage(page: TxtPage?) {
        addPage(page, false)
    }

    /**
     * Queued previous pages are prepended in order when flushed, so the most recently queued one
     * ends up first.
     */
    val firstPage: TxtPage?
        get() = if (prePages.isNotEmpty()) {
            prePages.last()
        } else {
            pages.firstOrNull()
        }

    fun addPrePage2RV() {
        if (prePages.isNotEmpty()) {
            val pages = java.util.ArrayList<TxtPage>()
            pages.addAll(prePages)
            prePages.clear()

            //将待添加的页面添加到pages中
            pages.forEach {
                insertPage(it, true)
            }
        }
    }

    @Synchronized
    fun insertPage(page: TxtPage?, isForce: Boolean = false) {
        page ?: return
        page.lines ?: return

        if (page.lines.isEmpty()) return

        //防止快速滑动添加重复页面数据
        val newTxtPage = page.copy()
        if (pages.contains(newTxtPage)) {
            if ((newTxtPage == pages.firstOrNull())) {
                loadCallback.invoke(false, false)
            }
            return
        }

        //采取如下策略：如果不是滚动中，直接添加页面；否则，利用ArrayList缓存起来
        if (((recyclerView?.isComputingLayout == true)
                    || (recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE)
                    || prePages.isNotEmpty()) && !isForce) {
            prePages.add(newTxtPage)
            return
        }

        // Prepending pushes the overflow to the end, so trimming removes pages from the back
        // instead of the front.
        pages.add(0, newTxtPage)
        //移除多余无用的View
        if (pages.size > 20) {
           repeat(pages.size - 20) {
               pages.removeLastOrNull()
           }
        }

        val pages = ArrayList<TxtPage>()
        pages.addAll(this.pages)
        submitList(pages)
    }

    fun insertPage(page: TxtPage?) {
        insertPage(page, false)
    }

    /**
     * Exposes the live window, which can differ from currentList until a pending diff is applied.
     */
    val data: MutableList<TxtPage>
        get() = pages

    @Synchronized
    fun updatePage(page: TxtPage?) {
        page ?: return
        page.lines ?: return
        if (page.lines.isEmpty()) return

        pages.clear()
        pages.add(page.copy())

        val newPages = ArrayList<TxtPage>()
        newPages.addAll(pages)
        submitList(newPages)
        loadCallback.invoke(true, true)
    }

    fun setPageStyle(pageStyle: PageStyle) {
        // Existing rows are rebound so they pick up the new colour.
        mTextColor = ContextCompat.getColor(context, getRealPageStyle(pageStyle).fontColor)
        notifyItemRangeChanged(0, pages.size)
    }

    /**
     * For example, a size of 40 gives intervals of 12 (0.3 × 40) and paragraph spacing of 30 (0.75
     * × 40).
     */
    fun setTextSize(textSize: Int) {
        mTextSize = textSize

        mTitleSize = textSize
        mTextInterval = (0.3f * textSize).roundToInt()
        mTitleInterval = (0.3f * mTitleSize).roundToInt()

        mTextPara = (0.75f * textSize).roundToInt()
        mTitlePara = (0.75f * mTitleSize).roundToInt()
    }

    fun setTextStyle(textStyle: Int) {
        titleTypeface = FontUtils.getTypeface(textStyle, FontStyle.Regular)
        textTypeface = FontUtils.getTypeface(textStyle, FontStyle.Regular)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Bound from the list the diff has dispatched, which the RecyclerView's positions follow.
        val page = getItem(position)

        holder.title.visibility = View.GONE
        holder.content.setTextColor(mTextColor)
        holder.content.setTextSize(mTextSize)
        holder.content.setTypeface(textTypeface)
        holder.content.layoutParams = (holder.content.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // A chapter's last page gets extra bottom space, e.g. 60 at text size 40.
            bottomMargin = if (page.isLastPage) mTitlePara * 2 else 0
        }
        holder.content.setPage(page)
        // The click reports the position captured when the row was bound.
        holder.itemView.setOnClickListener { view ->
            itemClickListener!!.onItemClick(holder.content, position)
            LogManager.logClick(this@ReadAdapter, view, "ReadScrollPageList，listPosition = ${position}, chapterPosition = ${page.chapterPosition}, chapterPagePosition = ${page.position}, title = ${page.title}}")
        }
    }

    /**
     * Counts what has been dispatched to the list, matching what getItem reads.
     */
    override fun getItemCount(): Int {
        return currentList.size
    }

    fun setChapterList(chapterList: List<BookChapterBean>) {
        this.chapterList = chapterList
    }

    interface RecyclerViewItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }


    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.title)
        val content: ReadPageView = itemView.findViewById<ReadPageView>(R.id.content)
    }

    companion object {
        const val EXTRA_TITLE_SIZE: Int = 0
    }
}
