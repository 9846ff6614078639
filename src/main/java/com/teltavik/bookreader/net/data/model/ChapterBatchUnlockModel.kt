/*
 * Unlocks a batch of chapters by sending the caller's map as a JSON request to BATCH_UNLOCK. Only
 * the BaseBean result reaches the callback.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class ChapterBatchUnlockModel : BaseModel<BaseBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<BaseBean>) {
        val httpParam = JsonHttpParam(subUrl = UrlConfig.BATCH_UNLOCK)
        // The map must be filled before startTask sends the param.
        httpParam.putParam(params)
        httpParam.startTask(BaseBean::class.java, callback)
    }
}
