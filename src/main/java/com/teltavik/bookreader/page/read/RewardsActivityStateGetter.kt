/*
 * Function object that returns the rewardsActivityState network state held in a ReadState, as a
 * selector.
 */
package com.teltavik.bookreader.page.read

import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.ReadState

object RewardsActivityStateGetter : (ReadState) -> NetworkState<*> {
    override fun invoke(state: ReadState): NetworkState<*> {
        return state.rewardsActivityState
    }
}
