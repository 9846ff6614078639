/*
 * Same as the recommendState reference but reads SearchState.searchState; get throws
 * ClassCastException when the receiver is not a SearchState.
 */
package com.teltavik.bookreader.page.search

import com.teltavik.bookreader.state.SearchState
import kotlin.jvm.internal.PropertyReference1Impl

internal object SearchStateProperty :
    PropertyReference1Impl(SearchState::class.java, "searchState", "getSearchState()Lcom/teltavik/bookreader/state/NetworkState;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as SearchState).searchState
    }
}
