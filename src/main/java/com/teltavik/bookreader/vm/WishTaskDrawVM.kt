/*
 * Claims a task draw by id through WishTaskDrawRequest; a null id is passed on unchanged, and the
 * result is read as a RewardsCheckInResponse.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.WishTaskDrawRequest
import com.teltavik.bookreader.bean.res.RewardsCheckInResponse
import com.teltavik.bookreader.state.SingleState

class WishTaskDrawVM(initState: SingleState<RewardsCheckInResponse>) : BaseSingleVM<RewardsCheckInResponse>(initState) {
    fun draw(id:String?){
        loadData(WishTaskDrawRequest(id))
    }
}
