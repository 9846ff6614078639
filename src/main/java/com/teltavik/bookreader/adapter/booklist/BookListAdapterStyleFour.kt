/*
 * Makes a short book list look endless. Once data is set, the item count is Int.MAX_VALUE and each
 * bound position is mapped back onto the stored books by modulo, so the books repeat in order.
 * setData replaces the whole list and refreshes it, and a row with no book is hidden with GONE.
 */
package com.teltavik.bookreader.adapter.booklist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.vh.booklist.BookListAdapterStyleFourHolder

class BookListAdapterStyleFour:
    RecyclerView.Adapter<BookListAdapterStyleFourHolder>() {

    private val data = arrayListOf<BookBean>()
    override fun onBindViewHolder(holder: BookListAdapterStyleFourHolder, position: Int) {
        holder.itemView.visibility = getItem(position)?.let {
            holder.update(it)
            return@let View.VISIBLE
        } ?: View.GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookListAdapterStyleFourHolder {
        return BookListAdapterStyleFourHolder.newInstance(parent.context)
    }

    // The list loops endlessly, so positions wrap around the real data size
    fun getItem(position: Int): BookBean? {
        // With empty data, the modulo by zero throws ArithmeticException, and runCatching turns
        // that into null. Example: with 5 books, position 12 gives index 2.
        return runCatching { data.getOrNull(position % data.size) }.getOrNull()
    }

    fun setData(data: List<BookBean>?) {
        this.data.clear()
        if (!data.isNullOrEmpty()) {
            this.data.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (data.isEmpty()) 0 else Int.MAX_VALUE
    }
}
