/*
 * Supplies ReplyCommentVH rows for CommentBean items, with BaseAdapter handling the data. Each
 * holder gets the listener held at the moment it is created, so setOnItemClickListener has to be
 * called before any rows are built.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup
import com.teltavik.bookreader.bean.CommentBean
import com.teltavik.bookreader.vh.ReplyCommentVH

class ReplyCommentAdapter : BaseAdapter<CommentBean, ReplyCommentVH>() {

    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyCommentVH {
        return ReplyCommentVH.newInstance(parent.context, listener)
    }

    interface OnItemClickListener {
        fun onItemMoreClick(item: CommentBean)
        fun onItemReplyClick(item: CommentBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }
}
