/*
 * Asks the server for the user's delete status as a BooleanResponse, using the inherited loadData.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.BooleanResponse
import com.teltavik.bookreader.net.http.HttpParam
import com.teltavik.bookreader.state.SingleState

class DeleteAccountJudgeVM(initialState: SingleState<BooleanResponse>) :
    BaseSingleVM<BooleanResponse>(initialState) {

    fun get() {
        // Unlike the other reads in this package, this request uses HTTP_METHOD_POST.
        val req = BaseRequest(
            subUrl = "user/judgeUserDeleteStatus",
            method = HttpParam.HTTP_METHOD_POST
        )
        // Each call sends the same request with no parameters, so repeated calls differ only in
        // the server's answer.
        loadData(req)
    }
}
