/*
 * Shows reward activities as four kinds of row chosen from each item's activity type.
 * getItemViewType picks the kind and onCreateViewHolder builds the matching holder with the shared
 * listener. onBindViewHolder then adds per-kind extras. The bonus field persists across binds:
 * updateBonus stores it and redraws the check-in row, which reads it on every bind.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.vh.BaseVH
import com.teltavik.bookreader.vh.RewardsCheckInVH
import com.teltavik.bookreader.vh.RewardsImgVH
import com.teltavik.bookreader.vh.RewardsNoStepVH
import com.teltavik.bookreader.vh.RewardsWithStepVH

class RewardsAdapter(private val listener: RewardsClickListener? = null) :
    BaseAdapter<RewardsActivityStatusBean, BaseVH<RewardsActivityStatusBean>>() {

    private var bonus = 0

    // Refreshes the first check-in item (activity type "1") with the new bonus
    fun updateBonus(bonus: Int) {
        this.bonus = bonus
        var position = -1
        for (i in data) {
            if (i?.activityType == "1") {
                position = data.indexOf(i)
                break
            }
        }
        // If there is no check-in item, position stays -1 and nothing is redrawn, but the stored
        // bonus still applies the next time a check-in row binds.
        if (position in 0 until data.size) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseVH<RewardsActivityStatusBean> {
        return when (viewType) {
            ITEM_VIEW_TYPE_CHECK_IN -> {
                RewardsCheckInVH.newInstance(
                    parent.context,
                    listener
                )
            }

            ITEM_VIEW_TYPE_WITH_STEP -> {
                RewardsWithStepVH.newInstance(parent.context, listener)
            }

            ITEM_VIEW_TYPE_NO_STEP -> {
                RewardsNoStepVH.newInstance(parent.context, listener)
            }

            else -> {
                RewardsImgVH.newInstance(parent.context, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseVH<RewardsActivityStatusBean>, position: Int) {
        // Runs first so the item is bound before the header, footer or bonus state is added; image
        // rows get nothing beyond this.
        super.onBindViewHolder(holder, position)
        if (holder is RewardsCheckInVH) {
            holder.update(this.bonus)
        } else if (holder is RewardsWithStepVH) {
            holder.update(
                showTitle = showTitle(position),
                title = getItem(position)?.activityTypeName,
                isBottom = isBottom(position)
            )
        } else if (holder is RewardsNoStepVH) {
            holder.update(
                showTitle = showTitle(position),
                title = getItem(position)?.activityTypeName,
                isBottom = isBottom(position)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Activity type "2" splits on the item's type, so type 8 gets the no-step row; any other
        // or null activity type falls to the image row.
        return when (getItem(position)?.activityType) {
            "1" -> {
                ITEM_VIEW_TYPE_CHECK_IN
            }

            "2" -> {
                if (getItem(position)?.type == 8) ITEM_VIEW_TYPE_NO_STEP else ITEM_VIEW_TYPE_WITH_STEP
            }

            "3" -> {
                ITEM_VIEW_TYPE_NO_STEP
            }

            else -> {
                ITEM_VIEW_TYPE_IMG
            }
        }
    }

    /**
     * True only at the first item of a run sharing a non-empty activityTypeName; for names X, A,
     * A, B, positions 1 and 3 return true, so each group shows its title once.
     */
    private fun showTitle(position: Int): Boolean {
        val cur = getItem(position)
        val pre = getItem(position - 1)
        if (cur?.activityTypeName.isNullOrEmpty()) return false
        return cur?.activityTypeName != pre?.activityTypeName
    }

    /**
     * Mirror of showTitle for the last item of a run: in X, A, A, B position 2 closes the A group,
     * and an empty name is never a bottom.
     */
    private fun isBottom(position: Int): Boolean {
        val cur = getItem(position)
        val next = getItem(position + 1)
        if (cur?.activityTypeName.isNullOrEmpty()) return false
        return cur?.activityTypeName != next?.activityTypeName
    }

    companion object {
        private const val ITEM_VIEW_TYPE_CHECK_IN = 0
        private const val ITEM_VIEW_TYPE_WITH_STEP = 1
        private const val ITEM_VIEW_TYPE_NO_STEP = 2
        private const val ITEM_VIEW_TYPE_IMG = 3
    }

    interface RewardsClickListener {
        fun onItemClick(item: RewardsActivityStatusBean?)
        fun onCouponClick(item: RewardsActivityStatusBean)
        fun onItemUndoClick(item: RewardsActivityStatusBean)
    }
}
