/*
 * Asks the server whether the rating pop-up should be shown, as a boolean response.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.BooleanResponse
import com.teltavik.bookreader.state.SingleState

class RatingVM(state: SingleState<BooleanResponse>): BaseSingleVM<BooleanResponse>(state) {

    fun getRatingState() {
        loadData(BaseRequest("userDuration/getUserDurationPop"))
    }
}
