/*
 * Reads and writes whether the user is a teenager. get and set both feed the one
 * PreferenceResponse state, so observers see the latest call's outcome.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.PreferenceSaveRequest
import com.teltavik.bookreader.bean.res.PreferenceResponse
import com.teltavik.bookreader.state.SingleState

class PreferenceVM(initialState: SingleState<PreferenceResponse>): BaseSingleVM<PreferenceResponse>(initialState) {

    /**
     * 获取是否为青少年
     */
    fun get() {
        val request = BaseRequest("user/user_preference")
        loadData(request)
    }

    /**
     * 设置是否为青少年
     */
    fun set(isTeenager: Boolean) {
        // Setting reuses the same state as reading, so a pending get may be superseded.
        val request = PreferenceSaveRequest(isTeenager)
        loadData(request)
    }
}
