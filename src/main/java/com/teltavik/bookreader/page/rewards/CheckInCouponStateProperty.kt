/*
 * Property reference to RewardsState.checkInCouponState. get casts its receiver to RewardsState,
 * so a receiver of any other type throws ClassCastException.
 */
package com.teltavik.bookreader.page.rewards

import com.teltavik.bookreader.state.RewardsState

import kotlin.jvm.internal.PropertyReference1Impl

internal object CheckInCouponStateProperty :
    PropertyReference1Impl(RewardsState::class.java, "checkInCouponState",
        "getCheckInCouponState()Lcom/teltavik/bookreader/state/NetworkState;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RewardsState).checkInCouponState
    }
}
