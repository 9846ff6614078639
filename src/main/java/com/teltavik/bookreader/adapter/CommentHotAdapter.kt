/*
 * Creates CommentHotVH holders, passing them the same isBookDetail flag the adapter was built
 * with, and caps the row count on the book detail page.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.CommentHotBean
import com.teltavik.bookreader.vh.CommentHotVH

class CommentHotAdapter(private val isBookDetail: Boolean) :
    BaseAdapter<CommentHotBean, CommentHotVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHotVH {
        return CommentHotVH.newInstance(parent.context, isBookDetail)
    }

    // The book detail page shows at most two hot comments
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // For example, five stored comments give two rows on the detail page and five rows
        // elsewhere.
        return if (isBookDetail) itemCount.coerceAtMost(2) else itemCount
    }
}
