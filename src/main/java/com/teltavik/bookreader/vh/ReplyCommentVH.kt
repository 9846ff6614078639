/*
 * Binds one reply comment into a list row. newInstance inflates the layout and passes in the
 * optional click listener. init sets the fonts and wires the reply and more buttons once, and each
 * update call stores the comment and fills the views. The click handlers read that stored comment
 * when tapped, so a tap before the first bind reports nothing. Text colour follows the shared
 * ChapterCommentVH.style value. Any isDelete other than 0 shows a placeholder and hides every
 * action and badge.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReplyCommentAdapter
import com.teltavik.bookreader.bean.CommentBean
import com.teltavik.bookreader.databinding.ItemReplyCommentBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold

class ReplyCommentVH private constructor(
    private val binding: ItemReplyCommentBinding,
    private val listener: ReplyCommentAdapter.OnItemClickListener?
) :
    BaseVH<CommentBean>(binding.root) {
    companion object {
        fun newInstance(context: Context, listener: ReplyCommentAdapter.OnItemClickListener?): ReplyCommentVH {
            // Inflated without a parent view, so the root's XML layout params are not applied at
            // this point.
            val binding = ItemReplyCommentBinding.inflate(LayoutInflater.from(context))
            return ReplyCommentVH(binding, listener)
        }
    }

    /**
     * Set by update and null until the first bind; the click handlers return early while it is
     * null.
     */
    private var item: CommentBean? = null

    init {
        binding.apply {
            tvReplyToWho.apply {
                appFontBold()
            }
            tvNicknameReply.apply {
                appFontBold()
            }
            tvReplyToWho.apply {
                appFontBold()
            }
            tvCommentContentReply.apply {
                appFont()
            }
            // Listeners are attached once here, not in update, and read item at tap time, so a
            // recycled holder reports the comment bound last; with no item the lambda returns
            // before notifying or logging.
            tvCommentReplyReply.setOnClickListener {
                listener?.onItemReplyClick(item ?: return@setOnClickListener)

                LogManager.logClick(this@ReplyCommentVH, it, "replay")
            }
            ivCommentMoreReply.setOnClickListener {
                listener?.onItemMoreClick(item ?: return@setOnClickListener)
                LogManager.logClick(this@ReplyCommentVH, it, "more")
            }
        }
    }

    override fun update(item: CommentBean) {
        this.item = item
        // Style 2 turns the three text views white; any other value uses the dark colour. Both
        // branches set all three views so a reused row does not keep the previous colour.
        if (ChapterCommentVH.style == 2) {
            val color = binding.root.context.getColor(R.color.white)
            binding.tvNicknameReply.setTextColor(color)
            binding.tvCommentContentReply.setTextColor(color)
            binding.tvReplyToWho.setTextColor(color)
        } else {
            binding.tvNicknameReply.setTextColor(binding.root.context.getColor(R.color.color_171616))
            binding.tvCommentContentReply.setTextColor(binding.root.context.getColor(R.color.color_171616))
            binding.tvReplyToWho.setTextColor(binding.root.context.getColor(R.color.color_171616))
        }
        // The avatar is drawn in both branches; the flag passed is true only when isDelete is
        // exactly 1.
        item.author.showAvatar(binding.ivAvatarReply, item.isDelete == 1)
        // Only isDelete == 0 counts as a live comment; every other value takes the deleted branch
        // below.
        if (item.isDelete == 0) {
            binding.tvNicknameReply.text = item.author.nickname ?: ""
            binding.commentTipMeReply.isVisible = item.author.isMe == 1
            binding.tvCommentContentReply.text = item.content ?: ""
            // The reply action is hidden when the parent comment is deleted.
            binding.tvCommentReplyReply.isVisible = !item.isParentDelete
            binding.ivCommentMoreReply.isVisible = true
            // Without a replyUser the arrow, target name and its "me" badge are all hidden, so a
            // reused row does not show the previous reply target.
            if (item.replyUser != null) {
                binding.ivReplyToSomeone.isVisible = true
                binding.tvReplyToWho.apply {
                    isVisible = true

                    text = item.replyUser.nickname
                }
                binding.commentTipMeReplySomeone.isVisible = item.replyUser.isMe == 1
            } else {
                binding.ivReplyToSomeone.isVisible = false
                binding.tvReplyToWho.isVisible = false
                binding.commentTipMeReplySomeone.isVisible = false
            }
        } else {
            // The deleted state clears the nickname instead of hiding it, shows the deleted text
            // and hides every action and badge.
            binding.tvNicknameReply.text = ""
            binding.tvCommentContentReply.text = binding.root.context.getString(R.string.comment_is_delete)
            binding.tvCommentReplyReply.isVisible = false
            binding.ivCommentMoreReply.isVisible = false
            binding.commentTipMeReply.isVisible = false
            binding.ivReplyToSomeone.isVisible = false
            binding.tvReplyToWho.isVisible = false
            binding.commentTipMeReplySomeone.isVisible = false
        }

    }

}
