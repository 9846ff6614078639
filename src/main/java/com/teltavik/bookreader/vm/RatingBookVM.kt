/*
 * Submits a rating for one book; the response carries no data, only success or failure.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BookRatingRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.state.SingleState

class RatingBookVM(state: SingleState<EmptyResponse>): BaseSingleVM<EmptyResponse>(state) {

    fun rating(bid: String?, rating: String?) {
        val request = BookRatingRequest(bid, rating)
        loadData(request)
    }
}
