/*
 * Drives two independent network slices, recommendState and searchState, so a search never
 * disturbs the recommendation result. Each request first marks its slice Loading, then Http.post's
 * failure or success callback replaces it with Error or Succeed.
 */
package com.teltavik.bookreader.vm

import com.airbnb.mvrx.MavericksViewModel
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.BookSearchRequest
import com.teltavik.bookreader.bean.res.BookSearchResponse
import com.teltavik.bookreader.bean.res.SearchRecommendResponse
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SearchState

class SearchVM(initialState: SearchState) : MavericksViewModel<SearchState>(initialState) {
    fun getRecommend() {
        setState { copy(recommendState = NetworkState.Loading()) }
        // The third argument receives failures and the fourth successes; the recommend list asks
        // for CACHE_NET_DISTINCT caching.
        Http.post(
                BaseRequest("book/search_recommend", cacheMode = CacheMode.CACHE_NET_DISTINCT),
                SearchRecommendResponse::class.java, {
            setState { copy(recommendState = NetworkState.Error(it)) }
        }, {
            setState { copy(recommendState = NetworkState.Succeed(it)) }
        })
    }

    /**
     * Page and keyword pass unchanged into the request; overlapping calls each overwrite
     * searchState, so whichever response arrives last is shown.
     */
    fun search(page: Int, keyword: String) {
        setState { copy(searchState = NetworkState.Loading()) }
        Http.post(BookSearchRequest(page, keyword),
                BookSearchResponse::class.java, {
            setState { copy(searchState = NetworkState.Error(it)) }
        }, {
            setState { copy(searchState = NetworkState.Succeed(it)) }
        })

    }
}
