/*
 * Fetches the read-time activity records with no parameters, using the activity base url, and
 * passes the ReadTimeActiveStatusResponse reply to the callback.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.res.ReadTimeActiveStatusResponse
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class ReadTimeActiveModel : BaseModel<ReadTimeActiveStatusResponse>() {
    override fun executeNull(callback: Callback<ReadTimeActiveStatusResponse>) {
        // Uses ACTIVE_BASE_URL because the activity endpoints live under that base, not the
        // default one.
        JsonHttpParam(ACTIVE_BASE_URL, UrlConfig.ACTIVE_GET_READ_ACTIVITY_RECORDS)
            .startTask(ReadTimeActiveStatusResponse::class.java, callback)
    }
}
