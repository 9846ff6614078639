/*
 * Renders comments using holders built by ChapterCommentVH.newInstance, which receives the style
 * and the current listener. The item list and binding come from BaseAdapter.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.CommentBean
import com.teltavik.bookreader.bean.CommentUserBean
import com.teltavik.bookreader.vh.ChapterCommentVH

class ChapterCommentAdapter(val style: Int) : BaseAdapter<CommentBean, ChapterCommentVH>() {

    /**
     * The listener is read when each holder is created, so holders made before
     * setOnItemClickListener keep null.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterCommentVH {
        return ChapterCommentVH.newInstance(parent.context, listener, style)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onViewAllClick(item: CommentBean)
        fun onItemMoreClick(item: CommentBean)
        fun onItemReplyReplyClick(item: CommentBean, replyUser: CommentUserBean)
        fun onItemReplyClick(item: CommentBean)
    }
}
