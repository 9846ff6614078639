/*
 * Function object that returns the unlockState network state held in a ReadState, as a selector.
 */
package com.teltavik.bookreader.page.read

import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.ReadState

//解锁章节实现类
object UnlockStateGetter : (ReadState) -> NetworkState<*> {
    override fun invoke(state: ReadState): NetworkState<*> {
        return state.unlockState
    }
}
