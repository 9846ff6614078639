/*
 * Fetches the user's last login type as a StringResponse through a GET request handed to the
 * inherited loadData.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.StringResponse
import com.teltavik.bookreader.net.http.HttpParam
import com.teltavik.bookreader.state.SingleState

class LastLoginVM(state: SingleState<StringResponse>) : BaseSingleVM<StringResponse>(state) {

    fun getLastLoginWay() {
        val req = BaseRequest(
            subUrl ="user/getLastLoginType",
            method = HttpParam.HTTP_METHOD_GET
        )
        // The request takes no arguments, so every call sends the same request.
        loadData(req)
    }
}
