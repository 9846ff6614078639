/*
 * Base for book-list holders. It is a RecyclerView holder that also implements IHolder, and it
 * declares a click callback that passes a position and a book.
 */
package com.teltavik.bookreader.vh.booklist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.bean.BookBean

abstract class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView),
    IHolder<T> {
    fun interface OnItemClickListener {
        fun onItemClick(position: Int, book: BookBean)
    }

}
