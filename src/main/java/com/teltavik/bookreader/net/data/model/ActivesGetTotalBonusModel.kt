/*
 * Fetches the activity total bonus without request parameters and hands the reply, parsed as
 * ActiveTotalBonusBean, to the callback through the listener that startTask builds.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.res.ActiveTotalBonusBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class ActivesGetTotalBonusModel : BaseModel<ActiveTotalBonusBean>() {
    override fun executeNull(callback: Callback<ActiveTotalBonusBean>) {
        // Passes ACTIVE_BASE_URL first, unlike the models that name only subUrl.
        JsonHttpParam(ACTIVE_BASE_URL, UrlConfig.ACTIVE_TOTAL_BONUS)
            .startTask(ActiveTotalBonusBean::class.java, callback)
    }
}
