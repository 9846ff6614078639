/*
 * Property reference to SearchState.recommendState. Its get casts the receiver to SearchState and
 * returns that NetworkState, and any other receiver type throws ClassCastException.
 */
package com.teltavik.bookreader.page.search

import com.teltavik.bookreader.state.SearchState
import kotlin.jvm.internal.PropertyReference1Impl

internal object SearchRecommendStateProperty :
    PropertyReference1Impl(SearchState::class.java, "recommendState", "getRecommendState()Lcom/teltavik/bookreader/state/NetworkState;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as SearchState).recommendState
    }
}
