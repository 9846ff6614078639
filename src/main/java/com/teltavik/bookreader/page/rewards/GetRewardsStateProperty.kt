/*
 * Property reference that reads getRewardsState, a NetworkState, from a RewardsState receiver
 * passed as Any.
 */
package com.teltavik.bookreader.page.rewards

import com.teltavik.bookreader.state.RewardsState
import kotlin.jvm.internal.PropertyReference1Impl

object GetRewardsStateProperty : PropertyReference1Impl(
    RewardsState::class.java,
    "getRewardsState",
    "getGetRewardsState()Lcom/teltavik/bookreader/state/NetworkState;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // Throws ClassCastException if the receiver is not a RewardsState.
        return (receiver as RewardsState).getRewardsState
    }
}
