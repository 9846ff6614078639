package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.BooleanResponse
import com.teltavik.bookreader.state.SingleState

class DeleteAccountJudgeVM(initialState: SingleState<BooleanResponse>) :
    BaseSingleVM<BooleanResponse>(initialState) {

    fun get() {
        // Unlike the other reads in this package, this request uses httpMethod 1.
        val req = BaseRequest(
            subUrl = "user/judgeUserDeleteStatus",
            method = 1
        )
        loadData(req)
    }
}
