/*
 * Binds one rewards activity to a list row that lays out its steps in a grid drawn by
 * ReadStepsAdapter. Construction, fonts, button rules and the group position update follow
 * RewardsNoStepVH: downStatus 2 on the last step disables the button, and otherwise a step with
 * downStatus 1 makes it an Accept button calling onItemClick, while no such step shows
 * item.undoBtnRes and calls onItemUndoClick. The grid is rebuilt on each bind from the current
 * step list and type.
 */
package com.teltavik.bookreader.vh

import com.teltavik.bookreader.adapter.ReadStepsAdapter
import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.RewardsAdapter
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.databinding.ItemRewardsWithStepBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.widget.WrapGridLayoutManager

class RewardsWithStepVH private constructor(
    private val binding: ItemRewardsWithStepBinding,
    private val listener: RewardsAdapter.RewardsClickListener? = null
) : BaseVH<RewardsActivityStatusBean>(binding.root) {

    companion object {
        fun newInstance(context: Context, listener: RewardsAdapter.RewardsClickListener?) =
            RewardsWithStepVH(
                ItemRewardsWithStepBinding.inflate(LayoutInflater.from(context)),
                listener
            )
    }

    init {
        binding.btnOperate.appFontBold()
        binding.tvItemTitle.appFontBold()
        binding.tvCategoryTitle.appFontBold()
    }

    override fun update(item: RewardsActivityStatusBean) {
        binding.tvItemTitle.text = item.displayTitle
        // A new adapter and layout manager are made on each bind, so a recycled holder never keeps
        // the last item's steps or span count.
        binding.recyclerSteps.adapter = ReadStepsAdapter(
            binding.recyclerSteps.context,
            item.stepList,
            item.type
        )
        // There is one span per step, so 5 steps give 5 spans. A null or empty step list uses 1.
        binding.recyclerSteps.layoutManager = WrapGridLayoutManager(
            binding.recyclerSteps.context,
            (item.stepList?.size ?: 1).coerceAtLeast(1)
        )

        // A null or empty step list skips this branch and leaves the button enabled.
        if (item.stepList?.lastOrNull()?.downStatus == 2) {
            binding.btnOperate.setText(R.string.txt_get_more_tomorrow)
            binding.btnOperate.isEnabled = false
        } else {
            // False for a null or empty list, which selects item.undoBtnRes.
            val hasAccept = item.stepList?.find { it.downStatus == 1 } != null
            binding.btnOperate.setText(
                if (hasAccept) {
                    // 所有可开启的活动都是 Accept
                    R.string.txt_Accept
                } else {
                    item.undoBtnRes
                }
            )
            binding.btnOperate.isEnabled = true
        }
        // The step search runs again when clicked, so the route matches the item bound at that
        // moment.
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
     * showTitle marks a category's first row and isBottom its last, and the header and divider
     * line are shown in turn.
     */
    fun update(showTitle: Boolean, title: String?, isBottom: Boolean) {
        binding.vTop.isVisible = showTitle
        binding.tvCategoryTitle.isVisible = showTitle
        if (showTitle) binding.tvCategoryTitle.text = title
        binding.vLine.isVisible = !showTitle

        // Example: first and last gives sp_bg_white_r_15, neither gives plain white, only first
        // gives sp_bg_white_r_t_15, and only last gives sp_bg_white_r_b_15.
        val backgroundRes = when {
            showTitle && isBottom -> R.drawable.sp_bg_white_r_15
            !showTitle && !isBottom -> R.color.white
            showTitle -> R.drawable.sp_bg_white_r_t_15
            else -> R.drawable.sp_bg_white_r_b_15
        }
        binding.clMain.setBackgroundResource(backgroundRes)
    }
}
