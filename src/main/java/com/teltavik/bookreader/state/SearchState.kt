/*
 * Immutable Mavericks state holding two independent request results: search recommendations and
 * book search results.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.res.BookSearchResponse
import com.teltavik.bookreader.bean.res.SearchRecommendResponse

/**
 * Both start in Init.
 */
data class SearchState(
    val recommendState: NetworkState<SearchRecommendResponse> = NetworkState.Init(),
    val searchState: NetworkState<BookSearchResponse> = NetworkState.Init(),
) : MavericksState
