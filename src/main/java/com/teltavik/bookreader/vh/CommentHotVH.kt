/*
 * Binds one row of the hot comments list, showing the avatar, nickname and content, or a
 * placeholder when the comment is deleted. The isBookDetail flag is fixed at creation and picks
 * the look once in init. When it is true, content is clamped to 3 lines, the divider is invisible
 * and its top margin is 5dp; otherwise content allows 100 lines, the divider is visible and the
 * margin is 15dp.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.CommentHotBean
import com.teltavik.bookreader.databinding.ItemCommentHotBinding
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold

class CommentHotVH private constructor(
    private val binding: ItemCommentHotBinding,
    private val isBookDetail: Boolean
) : BaseVH<CommentHotBean>(binding.root) {
    companion object {
        fun newInstance(
            context: Context,
            isBookDetail: Boolean
        ): CommentHotVH {
            val binding = ItemCommentHotBinding.inflate(LayoutInflater.from(context))
            return CommentHotVH(binding, isBookDetail)
        }
    }

    init {
        binding.tvNickname.appFontBold()
        binding.tvContent.appFont()
        binding.tvContent.maxLines = if (isBookDetail) 3 else 100
        // isInvisible keeps the divider's space in the layout, unlike hiding it with gone.
        binding.vLine.isInvisible = isBookDetail
        (binding.vLine.layoutParams as ViewGroup.MarginLayoutParams).apply {
            val dp = if (isBookDetail) 5 else 15
            // Converts dp to pixels using the system display density; at density 2, 15dp becomes
            // 30px.
            topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
            // Assigning the params back to the view is what makes it apply the changed margin.
            binding.vLine.layoutParams = this
        }
    }

    override fun update(item: CommentHotBean) {
        item.showAvatar(binding.ivAvatar, item.isDelete == 1)
        // Only isDelete values 0 and 1 change the text; any other value keeps what the previous
        // bind set.
        if (item.isDelete == 0) {
            binding.tvNickname.text = item.nickname ?: ""
            binding.tvContent.text = item.content ?: ""
        } else if (item.isDelete == 1) {
            binding.tvNickname.text = ""
            binding.tvContent.text = binding.root.context.getString(R.string.comment_is_delete)
        }
    }
}
