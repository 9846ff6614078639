/*
 * Reads and saves a single on/off personalization setting, and both calls go through the inherited
 * loadData with one SingleState<DataPResponse>.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.DataPSaveRequest
import com.teltavik.bookreader.bean.res.DataPResponse
import com.teltavik.bookreader.net.http.HttpParam
import com.teltavik.bookreader.state.SingleState

class DataPVM(initialState: SingleState<DataPResponse>) :
    BaseSingleVM<DataPResponse>(initialState) {

    /**
     * Reads the setting with HTTP_METHOD_GET.
     */
    fun get() {
        val req = BaseRequest(
            subUrl = "user/user_personalization",
            method = HttpParam.HTTP_METHOD_GET
        )
        loadData(req)
    }

    /**
     * The endpoint and method come from DataPSaveRequest and are not set here; the flag is passed
     * through unchanged.
     */
    fun set(on: Boolean) {
        loadData(DataPSaveRequest(on = on))
    }
}
