package com.teltavik.bookreader.bean.req

/**
 *    点了放弃
 */
data class RatingCloseRequest(
    private val type: Int = 2
) : BaseRequest("userDuration/saveGoodReputationPop")
