/*
 * Function object that returns the autoUnlockState network state of a given ReadState. It is a
 * singleton and keeps no state of its own.
 */
package com.teltavik.bookreader.page.read

import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.ReadState

//自动解锁实现类
object AutoUnlockStateGetter : (ReadState) -> NetworkState<*> {
    override fun invoke(state: ReadState): NetworkState<*> {
        return state.autoUnlockState
    }
}
