/*
 * Binds the reading-history list: each row shows a book's cover, title and author line, plus a
 * selection icon that appears only while edit mode is on. Taps on the row and on the icon go to
 * one registered listener and are logged, and each finished cover load records a card-show event
 * with a success flag.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.loadBookCover

class HistoryListAdapter(private val mContext: Context, var mList: List<BookBean>) :
    RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder>() {
    /**
     * Single receiver for both tap kinds; when unset, taps are still logged but otherwise ignored.
     */
    private var listener: OnItemClickListener? = null
    /**
     * Only controls the select icon's visibility; it changes through setIsEdit, which rebinds
     * every row.
     */
    private var isEdit = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val mView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_book_history, parent, false)
        return HistoryViewHolder(mView)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, bookPosition: Int) {
        val bookBean = mList[bookPosition]
        // The callback runs when the cover load ends, passing the book and whether it succeeded;
        // that outcome feeds the show event below.
        holder.mBookImg.loadBookCover(bookBean) { book, result ->
            onImageLoadFinish(book, result)
        }
        holder.mBookNameTxt.text = bookBean.title
        holder.mBookUserTxt.text =
            holder.mBookUserTxt.context.getString(R.string.txt_by, bookBean.authorPseudonym)
        // The icon mirrors the bean's isSelect flag; this adapter never changes that flag, so
        // after a select tap the new state appears only once the row is rebound.
        if (bookBean.isSelect) {
            holder.mBookSelectImg.setImageResource(R.mipmap.edit_img_select_bg)
        } else {
            holder.mBookSelectImg.setImageResource(R.mipmap.edit_img_unselect_bg)
        }
        // GONE rather than INVISIBLE, so outside edit mode the icon takes no space in the row.
        if (isEdit) {
            holder.mBookSelectImg.visibility = View.VISIBLE
        } else {
            holder.mBookSelectImg.visibility = View.GONE
        }
        // Listeners are reset on every bind, so a recycled holder reports the book it currently
        // shows; isEdit in the log text is read at tap time, not bind time.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(bookPosition, bookBean)
            LogManager.logClick(
                this@HistoryListAdapter,
                it,
                "HistoryList，position = $bookPosition, bid = ${bookBean.id}, title = ${bookBean.title}, isEdit = ${isEdit}"
            )
        }
        holder.mBookSelectImg.setOnClickListener {
            listener?.onItemSelectClick(bookPosition, bookBean)
            LogManager.logClick(
                this@HistoryListAdapter,
                it,
                "HistorySelectList，position = $bookPosition, bid = ${bookBean.id}, title = ${bookBean.title}, isEdit = ${isEdit}"
            )
        }
    }

    private fun onImageLoadFinish(bookBean: BookBean, result: Boolean) {
        // Logs a show event for the book card on the history page; a missing title becomes an
        // empty string and the result becomes 1 or 0, so a failed load logs if_success = 0.
        EventEngine.log(
            EventName.show(EventPoint.card_book_card),
            bundleOf(
                "bid" to bookBean.id,
                "title" to (bookBean.title ?: ""),
                "page" to EventPage.Library.History.name(),
                "if_success" to if (result) "1" else "0"
            )
        )
    }

    interface OnItemClickListener {
        /**
         * item click
         */
        fun onItemClick(position: Int, book: BookBean)

        /**
         * select item
         */
        fun onItemSelectClick(position: Int, book: BookBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (mList.isNotEmpty()) mList.size else 0
    }

    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        /** 封面展示控件  */
        var mBookImg: ImageView = itemView.findViewById<View>(R.id.iv_cover) as ImageView

        /** 书籍名称  */
        var mBookNameTxt: TextView = itemView.findViewById<View>(R.id.book_name_txt) as TextView

        /** 书籍作者名称  */
        var mBookUserTxt: TextView = itemView.findViewById<View>(R.id.tv_author) as TextView

        /** 书籍选中状态  */
        var mBookSelectImg: ImageView = itemView.findViewById<View>(R.id.book_select_img) as ImageView

        /**
         * Fonts are applied once when the holder is created, not on every bind.
         */
        init {
            mBookNameTxt.appFontBold()
            mBookUserTxt.appFontMedium()
        }
    }
}
