package com.teltavik.bookreader.vh

import android.view.View
import com.teltavik.bookreader.adapter.RewardsAdapter
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

/**
 * Forwards taps on the coupon to the owner's listener and logs them, but only when v.isSingleTap()
 * passes.
 */
class RewardsCheckInCouponTapListener(
    private val target: View,
    private val owner: RewardsCheckInVH,
    private val item: RewardsActivityStatusBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isSingleTap()) {
            owner.listener?.onCouponClick(item)
            LogManager.logClick(owner, target, "RewardsList - Check In - Coupon")
        }
    }
}
