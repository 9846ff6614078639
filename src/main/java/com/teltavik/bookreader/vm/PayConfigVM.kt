/*
 * Fetches the payment configuration for one display area and publishes it through the single
 * response state.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.PayConfigRequest
import com.teltavik.bookreader.bean.res.PayConfigResponse
import com.teltavik.bookreader.state.SingleState

class PayConfigVM(initState: SingleState<PayConfigResponse>) : BaseSingleVM<PayConfigResponse>(initState) {

    fun getPayConfig(showArea: Int) {
        val request = PayConfigRequest(showArea)
        loadData(request)
    }
}
