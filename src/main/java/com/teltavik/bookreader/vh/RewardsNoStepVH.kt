/*
 * Binds one rewards activity to a list row that shows a single bonus line instead of a step grid.
 * The companion inflates the binding and keeps the optional click listener, and init sets fonts
 * once per holder. update(item) fills the title, description, bonus label and action button, and
 * the three-argument update sets the category header and background from the row's place in its
 * group. The button state is read from the step list: downStatus 2 on the last step disables it,
 * and otherwise a step with downStatus 1 sends clicks to onItemClick, and no such step sends them
 * to onItemUndoClick.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.RewardsAdapter
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.databinding.ItemRewardsNoStepBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold

class RewardsNoStepVH private constructor(
    private val binding: ItemRewardsNoStepBinding,
    private val listener: RewardsAdapter.RewardsClickListener? = null
) : BaseVH<RewardsActivityStatusBean>(binding.root) {

    companion object {
        /**
         * Inflates with no parent view, so the row's layout params are left for the RecyclerView
         * to supply.
         */
        fun newInstance(context: Context, listener: RewardsAdapter.RewardsClickListener?) =
            RewardsNoStepVH(
                ItemRewardsNoStepBinding.inflate(LayoutInflater.from(context)),
                listener
            )
    }

    init {
        binding.btnOperate.appFontBold()
        binding.tvItemTitle.appFontBold()
        binding.tvItemDesc.appFont()
        binding.tvCategoryTitle.appFontBold()
        binding.tvBonus.appFontBold()
    }

    override fun update(item: RewardsActivityStatusBean) {
        binding.tvItemTitle.text = item.displayTitle
        // Only the first step feeds the description and bonus, and a null or empty step list
        // leaves the description null.
        binding.tvItemDesc.text = item.stepList?.firstOrNull()?.stepDesc
        // Type 9 shows the coming-soon badge and a percentage bonus
        binding.ivComingSoon.isVisible = item.type == 9
        // Example: a first-step bonus "20" shows as "20%" for type 9 and as "20" for other types,
        // and with no first step it shows "0".
        val bonus = item.stepList?.firstOrNull()?.bonus ?: "0"
        binding.tvBonus.text = binding.tvBonus.context.getString(
            R.string.txt_bonus_format,
            if (item.type == 9) "$bonus%" else bonus
        )

        // The last step decides this case ahead of every other one, and a null or empty list falls
        // through to the enabled branch.
        if (item.stepList?.lastOrNull()?.downStatus == 2) {
            binding.btnOperate.setText(R.string.txt_get_more_tomorrow)
            binding.btnOperate.isEnabled = false
        } else {
            // A null or empty step list gives false here, so the button shows item.undoBtnRes.
            val hasAccept = item.stepList?.find { it.downStatus == 1 } != null
            binding.btnOperate.setText(
                if (hasAccept) {
                    // This when has only an else branch, so every type gets txt_Accept.
                    when (item.type) {
                        else -> R.string.txt_Accept
                    }
                } else {
                    item.undoBtnRes
                }
            )
            binding.btnOperate.isEnabled = true
        }
        // The listener is set again on each bind so a recycled holder acts on the current item,
        // and it searches the steps again at click time instead of reusing hasAccept.
        binding.btnOperate.setOnClickListener {
            if (item.stepList?.find { it.downStatus == 1 } != null) {
                listener?.onItemClick(item)
                LogManager.logClick(this, it, "RewardsList - Accept")
            } else {
                listener?.onItemUndoClick(item)
                LogManager.logClick(this, it, "RewardsList - toDoTask")
            }
        }
    }

    /**
     * Called apart from update(item): showTitle marks the first row of a category and isBottom the
     * last, and the header and divider line are shown in turn.
     */
    fun update(showTitle: Boolean, title: String?, isBottom: Boolean) {
        binding.vTop.isVisible = showTitle
        binding.tvCategoryTitle.isVisible = showTitle
        if (showTitle) binding.tvCategoryTitle.text = title
        binding.vLine.isVisible = !showTitle

        // A row that is both first and last gets sp_bg_white_r_15, a middle row gets plain white,
        // a first row gets sp_bg_white_r_t_15 and a last row gets sp_bg_white_r_b_15.
        val backgroundRes = when {
            showTitle && isBottom -> R.drawable.sp_bg_white_r_15
            !showTitle && !isBottom -> R.color.white
            showTitle -> R.drawable.sp_bg_white_r_t_15
            else -> R.drawable.sp_bg_white_r_b_15
        }
        binding.clMain.setBackgroundResource(backgroundRes)
    }
}
