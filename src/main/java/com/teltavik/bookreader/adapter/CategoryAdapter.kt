/*
 * Shows a book's chapters as rows with a title, a lock icon and a discount badge, and highlights
 * the row whose position was last passed to setChapter. The chapter list is private and changes
 * only through the add, remove, refresh and clear methods. All of these except clear rebind every
 * row, and refreshItems also sorts by chapterOrder. A tap on a title goes to the listener set with
 * setOnItemClickListener and is then logged.
 */
package com.teltavik.bookreader.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont

import java.util.Collections

@SuppressLint("NotifyDataSetChanged")
class CategoryAdapter(private val mContext: Context) :
    RecyclerView.Adapter<CategoryAdapter.TagViewHolder>() {

    /**
     * Reading this before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException, so a title tapped before then fails.
     */
    private lateinit var listener: OnItemClickListener
    private val mList = arrayListOf<BookChapterBean>()
    /**
     * -1 matches no position, so no row is highlighted until setChapter runs. It is a position, so
     * it does not follow a chapter when the list changes.
     */
    private var currentSelected = -1

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvChapter: TextView = itemView.findViewById<TextView>(R.id.tv_chapter).apply {
            appFont()
        }

        val ivLock: ImageView = itemView.findViewById(R.id.iv_lock)
        val ivDiscount: ImageView = itemView.findViewById(R.id.iv_discount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_chapter, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // An out-of-range position returns early and leaves the recycled holder showing its
        // earlier contents.
        val item = mList.getOrNull(position) ?: return
        holder.tvChapter.text = item.orderTitle
        // Both branches set a color because holders are reused, and a reused highlighted row would
        // otherwise keep the highlight.
        if (position == currentSelected){
            holder.tvChapter.setTextColor(mContext.resources.getColor(R.color.color_FF80B9))
        }else {
            holder.tvChapter.setTextColor(mContext.resources.getColor(R.color.color_chapter_title))
        }

        // The lock icon is shown for non-free chapters. Which icon it shows depends on isUnlock,
        // so a non-free chapter with isUnlock true shows the unlocked icon.
        holder.ivLock.visibility = if (!item.isFree) View.VISIBLE else View.GONE
        holder.ivLock.setImageResource(if (!item.isUnlock) {
            R.mipmap.ic_chapter_locked
        } else {
            R.mipmap.ic_chapter_unlock
        })
        // The badge needs both isLocked and discountStatus true, and isLocked is a separate flag
        // from isUnlock above.
        holder.ivDiscount.visibility = if (item.isLocked && item.discountStatus) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.tvChapter.setOnClickListener {

            // The position is captured at bind time. Every mutator that notifies rebinds all rows,
            // which refreshes it.
            listener.onItemClick(position, item)
            LogManager.logClick(this, it,
                "ChapterList，position = $position, order = ${item.chapterOrder}, cid = ${item.id}, title = ${item.chapterName}, isFree = ${item.isFree}, isLocked = ${item.isLocked}")
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, chapter: BookChapterBean)
    }

    override fun getItemCount(): Int {
        return if (mList.isEmpty()) 0 else mList.size
    }

    fun addItem(value: BookChapterBean) {
        mList.add(value)
        notifyDataSetChanged()
    }

    /**
     * The index must lie within 0..size, or ArrayList throws IndexOutOfBoundsException.
     */
    fun addItem(index: Int, value: BookChapterBean) {
        mList.add(index, value)
        notifyDataSetChanged()
    }

    fun addItems(values: List<BookChapterBean>) {
        mList.addAll(values)
        notifyDataSetChanged()
    }

    fun removeItem(value: BookChapterBean) {
        mList.remove(value)
        notifyDataSetChanged()
    }

    /**
     * The returned view is backed by mList, so it shows later changes but cannot be modified by
     * callers.
     */
    fun getItems(): List<BookChapterBean> = Collections.unmodifiableList(mList)

    fun setChapter(pos:Int){
        currentSelected  = pos
        notifyDataSetChanged()
    }

    fun getItemSize(): Int {
        return mList.size
    }

    /**
     * A null list leaves the adapter empty. sortedBy keeps equal orders in their input order, so
     * orders 3, 1, 2 become 1, 2, 3.
     */
    fun refreshItems(list: List<BookChapterBean>?) {
        mList.clear()
        list?.sortedBy {
            it.chapterOrder
        }?.let { mList.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * This empties the list without notifying, so the rows on screen change only after some later
     * notify.
     */
    fun clear() {
        mList.clear()
    }

}
