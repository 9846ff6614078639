/*
 * Function object that returns the autoUnlockStateGet network state held in a ReadState, as a
 * (ReadState) -> NetworkState<*> selector.
 */
package com.teltavik.bookreader.page.read

import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.ReadState

object AutoUnlockStateGetGetter : (ReadState) -> NetworkState<*> {
    override fun invoke(state: ReadState): NetworkState<*> {
        return state.autoUnlockStateGet
    }
}
