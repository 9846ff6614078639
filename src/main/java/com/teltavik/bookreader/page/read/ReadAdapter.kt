/*
 * Feeds a RecyclerView with a sliding window of at most 20 TxtPage items for continuous reading,
 * which grows at either end as pages are appended or prepended. A page that arrives while the list
 * is laying out or scrolling, or while earlier pages are still waiting, is parked in nextPages or
 * prePages. addNextPage2RV and addPrePage2RV later flush those queues in order. Each page is
 * copied before it is stored, and a copy equal to a page already held is dropped, triggering
 * loadCallback if it matches the relevant end. Appending stops once the chapter of the last page
 * is locked, and text settings from ReadSettingManager are applied at bind time.
 */
package com.teltavik.bookreader.page.read

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.widget.page.PageStyle
import com.teltavik.bookreader.widget.page.ReadPageView
import com.teltavik.bookreader.widget.page.TxtPage

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.roundToInt

class ReadAdapter(
    private val context: Context,
    private val loadCallback: (Boolean, Boolean) -> Unit
) : RecyclerView.Adapter<ReadAdapter.BaseViewHolder>() {

    /**
     * Held only while the adapter is attached. When it is null, scrollState compares as not idle,
     * so non-forced pages go to the queues.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * The pages currently shown; getItemCount and onBindViewHolder read it directly.
     */
    private val pages = CopyOnWriteArrayList<TxtPage>()

    /**
     * This field and the size, spacing and paragraph fields below are all derived in setTextSize;
     * binding uses only mTextSize and mTitlePara.
     */
    private var mTextSize = 0

    private var mTitleSize = 0

    private var mTextColor = 0

    private var mTitlePara = 0

    private var mTextPara = 0

    private var mTitleInterval = 0

    private var textTypeface: Typeface? = null

    private var titleTypeface: Typeface? = null

    private var mTextInterval = 0

    /**
     * Pages waiting to be appended. lastPage looks here first, so queued pages already count as
     * the end of the list.
     */
    private val nextPages = ArrayList<TxtPage>()

    /**
     * Pages waiting to be prepended, held in arrival order, so the last one is the earliest page;
     * firstPage therefore returns prePages.last().
     */
    private val prePages = ArrayList<TxtPage>()

    private var itemClickListener: RecyclerViewItemClickListener? = null

    /**
     * Stays null until setChapterList is called; while it is null, canLoadMore always returns
     * true.
     */
    private var chapterList: List<BookChapterBean>? = null

    fun setItemClickListener(itemClickListener: RecyclerViewItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    init {
        // setTextSize must run here so that every derived size is set before the first bind.
        this.setTextSize(ReadSettingManager.getInstance().textSize)
        this.setTextStyle(ReadSettingManager.getInstance().textStyle)
        mTextColor = ContextCompat.getColor(context, getRealPageStyle().fontColor)
    }

    /**
     * Night mode overrides the given style. Every item is then rebound so the new color takes
     * effect.
     */
    fun setPageStyle(pageStyle: PageStyle) {
        mTextColor = ContextCompat.getColor(context, getRealPageStyle(pageStyle).fontColor)
        notifyItemRangeChanged(0, pages.size)
    }

    /**
     * For example, a textSize of 20 gives a title size of 20, intervals of 6 (20 × 0.3) and
     * paragraph values of 15 (20 × 0.75). Nothing is rebound here, so the values apply at the next
     * bind.
     */
    fun setTextSize(textSize: Int) {
        mTextSize = textSize
        mTitleSize = textSize + EXTRA_TITLE_SIZE

        mTextInterval = (textSize * 0.3f).roundToInt()
        mTitleInterval = (mTitleSize * 0.3f).roundToInt()
        mTextPara = (mTextSize * 0.75f).roundToInt()
        mTitlePara = (mTitleSize * 0.75f).roundToInt()
    }

    fun setTextStyle(textStyle: Int) {
        // Title and body take the same typeface, always looked up with FontStyle.Regular.
        titleTypeface = FontUtils.getTypeface(textStyle, FontStyle.Regular)
        textTypeface = FontUtils.getTypeface(textStyle, FontStyle.Regular)
    }

    val lastPage: TxtPage?
        get() = if (nextPages.isNotEmpty()) {
            nextPages.last()
        } else {
            pages.lastOrNull()
        }

    /**
     * The queue is copied and cleared before flushing, and each page is forced in so the scroll
     * state cannot queue it again. A page rejected by the lock or duplicate check is dropped, not
     * requeued.
     */
    fun addNextPage2RV() {
        if (nextPages.isNotEmpty()) {
            val temp = ArrayList<TxtPage>()
            temp.addAll(nextPages)
            nextPages.clear()
            temp.forEach {
                addPage(it, true)
            }
        }
    }

    fun isLocked(): Boolean {
        return !canLoadMore()
    }

    /**
     * Appending stops only when chapterList has an entry at the last page's chapterPosition and
     * that chapter is locked. For example, if the last page is in chapter 3 and chapterList[3] is
     * locked, the result is false; an index out of range, a null list or no pages at all gives
     * true.
     */
    fun canLoadMore(): Boolean {
        lastPage?.chapterPosition?.let { chapterPos ->
            val chapter = this.chapterList?.getOrNull(chapterPos)
            return chapter?.isLocked() != true
        } ?: return true
    }

    fun addPage(page: TxtPage) {
        addPage(page, false)
    }

    fun addPage(page: TxtPage?, isForce: Boolean) {
        if (page == null) return
        // This check uses lastPage, which may be a queued page.
        if (!canLoadMore()) return

        val pageNew = page.copy()
        // contains compares with equals, so a copy equal to a shown page counts as a duplicate.
        if (pages.contains(pageNew)) {
            val isLast = pageNew == pages.lastOrNull()
            if (isLast) {
                // A duplicate of the current last page reports (true, false) to the owner instead
                // of being added again.
                loadCallback.invoke(true, false)
            }
            return
        }

        // A page goes straight in only when no layout is being computed, scrolling is idle and
        // nothing is queued. An earlier queued page must be added first to keep the order.
        val direct = if (recyclerView?.isComputingLayout == true) {
            false
        } else if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE && nextPages.isEmpty()) {
            true
        } else {
            false
        }
        if (direct || isForce) {
            pages.add(pageNew)
            // The index is captured now because the posted notification runs later, after pages
            // may have changed again.
            val insertedIndex = pages.size - 1
            recyclerView?.post {
                notifyItemInserted(insertedIndex)
            }

            // The window is trimmed from the front to 20 pages, with one posted removal notice per
            // page. With 21 pages, index 0 is dropped once.
            if (pages.size > 20) {
                while (pages.size > 20) {
                    pages.removeAt(0)
                    recyclerView?.post {
                        notifyItemRemoved(0)
                    }
                }
            }
        } else {
            nextPages.add(pageNew)
        }
    }

    val firstPage: TxtPage?
        get() = if (prePages.isNotEmpty()) {
            prePages.last()
        } else {
            pages.firstOrNull()
        }

    fun addPrePage2RV() {
        if (prePages.isNotEmpty()) {
            val temp = ArrayList<TxtPage>()
            temp.addAll(prePages)
            prePages.clear()
            temp.forEach {
                insertPage(it, true)
            }
        }
    }

    fun insertPage(page: TxtPage) {
        insertPage(page, false)
    }

    /**
     * Mirrors addPage at the front of the list, but without the lock check.
     */
    fun insertPage(page: TxtPage?, isForce: Boolean) {
        if (page == null) return
        val pageNew = page.copy()

        if (pages.contains(pageNew)) {
            val isFirst = pages.firstOrNull() == pageNew
            if (isFirst) {
                // A duplicate of the current first page reports (false, false) to the owner.
                loadCallback.invoke(false, false)
            }
            return
        }

        val direct = if (recyclerView?.isComputingLayout == true) {
            false
        } else if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE && prePages.isEmpty()) {
            true
        } else {
            false
        }
        if (direct || isForce) {
            pages.add(0, pageNew)
            recyclerView?.post {
                notifyItemInserted(0)
            }

            // Prepending trims the window from the end instead, again to 20 pages.
            if (pages.size > 20) {
                while (pages.size > 20) {
                    pages.removeAt(pages.size - 1)
                    recyclerView?.post {
                        notifyItemRemoved(pages.size)
                    }
                }
            }
        } else {
            prePages.add(pageNew)
        }
    }

    val data: List<TxtPage>
        get() = pages

    /**
     * Replaces the whole list with at most one page and notifies at once rather than posting;
     * nextPages and prePages are left as they are.
     */
    fun updatePage(page: TxtPage?) {
        if (pages.size > 0) {
            val size = pages.size
            pages.clear()
            notifyItemRangeRemoved(0, size)
        }

        if (page != null) {
            pages.add(page.copy())
            notifyItemInserted(0)
            // The owner gets (true, true) only when a page was actually set; a null page just
            // empties the list.
            loadCallback.invoke(true, true)
        }
    }

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val content: ReadPageView = itemView.findViewById(R.id.content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item, parent, false)
        return BaseViewHolder(itemView)
    }

    /**
     * The title view is always hidden. The last page gets a bottom margin of twice mTitlePara, for
     * example 30 at text size 20.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val page = pages[position]
        holder.title.visibility = View.GONE
        holder.content.setTextColor(mTextColor)
        holder.content.setTextSize(mTextSize)
        holder.content.typeface = textTypeface
        holder.content.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = if (page.isLastPage) {
                mTitlePara * 2
            } else {
                0
            }
        }
        holder.content.setPage(page)
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, because the bound position shifts as
            // pages are inserted or trimmed. A listener must be set before any click, since it is
            // dereferenced with !!.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                itemClickListener!!.onItemClick(holder.content, clickedPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    interface RecyclerViewItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setChapterList(chapterList: List<BookChapterBean>) {
        this.chapterList = chapterList
    }

    /**
     * Night mode always wins; otherwise the style is the given one, or by default the saved
     * pageStyle.
     */
    private fun getRealPageStyle(
        style: PageStyle = ReadSettingManager.getInstance().pageStyle
    ): PageStyle {
        return if (ReadSettingManager.getInstance().isNightMode) {
            PageStyle.NIGHT
        } else {
            style
        }
    }

    companion object {
        /**
         * Because this is 0, the title size always equals the text size.
         */
        const val EXTRA_TITLE_SIZE = 0
    }
}
