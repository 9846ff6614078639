/*
 * Function object that returns the commentCntState network state of a given ReadState, as a
 * (ReadState) -> NetworkState<*> selector.
 */
package com.teltavik.bookreader.page.read

import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.ReadState

object CommentCntStateGetter : (ReadState) -> NetworkState<*> {
    override fun invoke(state: ReadState): NetworkState<*> {
        return state.commentCntState
    }
}
