/*
 * Builds and binds one row of the chapter comment list: the comment's avatar, name and text, plus
 * a nested block that previews its latest reply and a "view all" link. newInstance inflates the
 * layout, records the style on the companion and creates the holder. The holder's init sets fonts
 * and wires the click handlers once. update then runs on every bind: it stores the item for those
 * handlers and rewrites colors, texts and visibility for the new comment. Taps are forwarded to
 * the adapter's OnItemClickListener and logged through LogManager.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ChapterCommentAdapter
import com.teltavik.bookreader.bean.CommentBean
import com.teltavik.bookreader.databinding.ItemChapterCommentBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold

/**
 * Each holder keeps the style and the listener passed to its own newInstance call. The companion's
 * style is the last one passed, which ReplyCommentVH reads.
 */
class ChapterCommentVH private constructor(
    private val binding: ItemChapterCommentBinding,
    private val listener: ChapterCommentAdapter.OnItemClickListener?,
    private val style: Int
) :
    BaseVH<CommentBean>(
        binding.root
    ) {
    companion object {
        /**
         * Every holder shares this value, and each newInstance call overwrites it, so it holds the
         * style of the most recently created holder rather than the style of any given row.
         */
        var style: Int = 0
        fun newInstance(
            context: Context,
            listener: ChapterCommentAdapter.OnItemClickListener?,
            style: Int
        ): ChapterCommentVH {
            val binding = ItemChapterCommentBinding.inflate(LayoutInflater.from(context))
            this.style = style
            return ChapterCommentVH(binding, listener, style)
        }
    }

    init {
        // Fonts are set only here because the views are reused across binds; update changes only
        // colors, text and visibility.
        binding.tvNickname.appFontBold()
        binding.tvNicknameNestedReply.appFontBold()
        binding.tvReplyToWhoNestedReply.appFontBold()
        binding.tvCommentContent.appFont()
        binding.tvCommentContentNestedReply.appFont()
        binding.commentTipMe.appFont()
        binding.commentTipMeNestedReply.appFont()
        binding.commentTipMeNestedReplySomeone.appFont()
        binding.tvCommentReply.appFontBold()
        binding.tvCommentReplyNestedReply.appFontBold()
        binding.commentReplyViewAll.appFontBold()
        // Click handlers read item when tapped, so they act on whatever update bound last. Taps
        // before the first update are dropped.
        binding.tvCommentReply.setOnClickListener {
            // The null check returns before logging, so a tap with no bound item is neither
            // forwarded nor logged.
            listener?.onItemReplyClick(item ?: return@setOnClickListener)
            LogManager.logClick(this, it, "reply")
        }
        binding.ivCommentMore.setOnClickListener {
            listener?.onItemMoreClick(item ?: return@setOnClickListener)
            LogManager.logClick(this, it, "more")
        }
        binding.tvCommentReplyNestedReply.setOnClickListener {
            // This needs both the comment and its latest reply's author; if either is null, the
            // lambda returns and nothing is forwarded or logged.
            listener?.onItemReplyReplyClick(
                item ?: return@setOnClickListener, item?.lastReply?.author ?: return@setOnClickListener
            )
            LogManager.logClick(this, it, "childReply")
        }
        binding.ivCommentMoreNestedReply.setOnClickListener {
            // This forwards the latest reply rather than the comment itself, so the menu acts on
            // the nested reply.
            listener?.onItemMoreClick(item?.lastReply ?: return@setOnClickListener)
            LogManager.logClick(this, it, "childMore")
        }
        binding.clChapterCommentViewAll.setOnClickListener {
            listener?.onViewAllClick(item?:return@setOnClickListener)
            LogManager.logClick(this, it, "viewMore")
        }
    }

    /**
     * update sets this and the click handlers read it; it stays null until the first bind.
     */
    private var item: CommentBean? = null
    override fun update(item: CommentBean) {
        this.item = item
        // Colors come from this holder's own constructor style, not the companion's. Style 2 gives
        // white text; any other value gives the dark color, with the view-all label in grey.
        if(style == 2){
            binding.tvNickname.setTextColor(binding.root.context.getColor(R.color.white))
            binding.tvCommentContent.setTextColor(binding.root.context.getColor(R.color.white))
            binding.tvReplyToWhoNestedReply.setTextColor(binding.root.context.getColor(R.color.white))
            binding.tvNicknameNestedReply.setTextColor(binding.root.context.getColor(R.color.white))
            binding.tvCommentContentNestedReply.setTextColor(binding.root.context.getColor(R.color.white))
            binding.commentReplyViewAll.setTextColor(binding.root.context.getColor(R.color.white))
        }else{
            binding.tvNickname.setTextColor(binding.root.context.getColor(R.color.color_171616))
            binding.tvCommentContent.setTextColor(binding.root.context.getColor(R.color.color_171616))
            binding.tvReplyToWhoNestedReply.setTextColor(binding.root.context.getColor(R.color.color_171616))
            binding.tvNicknameNestedReply.setTextColor(binding.root.context.getColor(R.color.color_171616))
            binding.tvCommentContentNestedReply.setTextColor(binding.root.context.getColor(R.color.color_171616))
            binding.commentReplyViewAll.setTextColor(binding.root.context.getColor(R.color.color_979797))
        }
        // The avatar is loaded on every bind, and showAvatar is told whether the comment is
        // deleted.
        item.author.showAvatar(binding.ivAvatar, item.isDelete == 1)
        // Only isDelete values 0 and 1 are handled; any other value leaves the name, text and
        // buttons as the previous bind set them.
        if (item.isDelete == 0) {
            binding.tvNickname.text = item.author.nickname ?: ""
            binding.tvCommentContent.text = item.content ?: ""
            binding.commentTipMe.isVisible = item.author.isMe == 1
            binding.tvCommentReply.isVisible = true
            binding.ivCommentMore.isVisible = true
        } else if (item.isDelete == 1) {
            binding.tvNickname.text = ""
            // A deleted comment shows a placeholder text and loses its reply button, menu button
            // and own-comment tag.
            binding.tvCommentContent.text = binding.root.context.getString(R.string.comment_is_delete)
            binding.tvCommentReply.isVisible = false
            binding.ivCommentMore.isVisible = false
            binding.commentTipMe.isVisible = false
        }
        // The nested block shows the latest reply when the comment has any
        binding.childComment.isVisible = item.replyCnt?:0 > 0
        // A null replyCnt counts as 0 and hides the block; while the block is hidden, none of the
        // nested views are rebound.
        if (binding.childComment.isVisible){
            item.lastReply?.author?.showAvatar(binding.ivAvatarNestedReply,item.lastReply?.isDelete == 1)
            // If lastReply is null while replyCnt is positive, both isDelete checks fail and the
            // nested views keep their previous content.
            if (item.lastReply?.isDelete == 0) {
                binding.tvNicknameNestedReply.text = item.lastReply?.author?.nickname ?: ""
                binding.commentTipMeNestedReply.isVisible =
                    item.lastReply?.author?.isMe == 1
                binding.tvCommentContentNestedReply.text = item.lastReply?.content
                // Replying to the nested reply is offered only while the parent comment is not
                // deleted.
                binding.tvCommentReplyNestedReply.isVisible = item.isDelete == 0
                binding.ivCommentMoreNestedReply.isVisible = true

                // A non-null replyUser means the reply is addressed to another user, so the arrow,
                // that user's name and their own-tag are shown; otherwise all three are hidden.
                if (item.lastReply?.replyUser!=null){
                    binding.ivReplyToSomeoneNestedReply.isVisible = true
                    binding.tvReplyToWhoNestedReply.isVisible = true
                    binding.tvReplyToWhoNestedReply.text = item.lastReply?.replyUser?.nickname
                    binding.commentTipMeNestedReplySomeone.isVisible =
                        item.lastReply?.replyUser?.isMe == 1
                }else{
                    binding.ivReplyToSomeoneNestedReply.isVisible = false
                    binding.tvReplyToWhoNestedReply.isVisible = false
                    binding.commentTipMeNestedReplySomeone.isVisible = false
                }

            } else if (item.lastReply?.isDelete == 1) {
                binding.tvNicknameNestedReply.text = ""
                binding.tvCommentContentNestedReply.text =
                    binding.root.context.getString(R.string.comment_is_delete)
                binding.tvCommentReplyNestedReply.isVisible = false
                binding.ivCommentMoreNestedReply.isVisible = false
                binding.tvReplyToWhoNestedReply.isVisible = false
                binding.commentTipMeNestedReply.isVisible = false
                binding.commentTipMeNestedReplySomeone.isVisible = false
                binding.ivReplyToSomeoneNestedReply.isVisible = false
            }
            // The link appears only with two or more replies, because a single reply is already
            // shown in the nested block.
            binding.clChapterCommentViewAll.isVisible = item.replyCnt?:0 > 1
            // The label is reset before appending; without the reset, each rebind of a recycled
            // holder would add another count. With replyCnt 5 it reads the label plus " (5)"; with
            // replyCnt 1 nothing is appended.
            binding.commentReplyViewAll.text = binding.commentReplyViewAll.context.getString(R.string.comment_reply_view_all)
            binding.commentReplyViewAll.append(
                if (item.replyCnt?:0 > 1){
                    " ("+item.replyCnt+")"
                }else{
                    ""
                }
            )
        }
    }
}
