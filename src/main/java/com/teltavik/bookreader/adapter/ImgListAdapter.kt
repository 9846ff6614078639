/*
 * Shows a list of book covers, each loaded at a fixed size converted from density-independent
 * units to pixels, and forwards a tap on a cover to one registered listener while logging it.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.loadBookCover

class ImgListAdapter(private val mContext: Context, var mList: List<BookBean>) :
    RecyclerView.Adapter<ImgListAdapter.ImgViewmgHolder>() {
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImgViewmgHolder {
        val mView = LayoutInflater.from(mContext).inflate(
            R.layout.item_detail_book_img, parent, false
        )
        return ImgViewmgHolder(mView)
    }

    override fun onBindViewHolder(holder: ImgViewmgHolder, bookPosition: Int) {
        val bookBean = mList[bookPosition]
        // Width 194dp and height 262dp are converted with the system display metrics, so at a
        // density of 2.0 the cover is requested at 388 by 524 pixels.
        holder.mBookImg.loadBookCover(
            bookBean,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                194F,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                262F,
                Resources.getSystem().displayMetrics
            ).toInt(),
            true
        )
        // The listener is reattached on each bind so a recycled holder reports its current book;
        // with no listener the tap is only logged.
        holder.mBookImg.setOnClickListener {
            listener?.onItemClick(bookPosition, bookBean)
            LogManager.logClick(
                this@ImgListAdapter,
                it,
                "BookCoverList，position = $bookPosition, bid = ${bookBean.id}, title = ${bookBean.title}"
            )
        }
    }

    /**
     * book is declared nullable, though this adapter always passes the bound bean, which is not
     * null.
     */
    interface OnItemClickListener {
        /**
         * item click
         */
        fun onItemClick(position: Int, book: BookBean?)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    override fun getItemCount(): Int {
        // Same as mList.size; assigning a new mList does not notify the view, so callers must do
        // so.
        return if (mList.isNotEmpty()) mList.size else 0
    }

    class ImgViewmgHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        /** 封面展示控件  */
        var mBookImg: ImageView = itemView.findViewById<View>(R.id.detail_show_img) as ImageView
    }
}
