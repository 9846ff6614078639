/*
 * Saves a read-time activity record to the activity base url. Each map entry is put individually,
 * so values keep their own types, and the BaseBean reply goes to the callback.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

/**
 * Numbers in params (readTime, type) are sent as JSON numbers.
 */
class SaveReadTimeActiveModel : BaseModel<BaseBean>() {
    override fun executeMapAny(params: Map<String, Any?>, callback: Callback<BaseBean>) {
        val httpParam = JsonHttpParam(ACTIVE_BASE_URL, UrlConfig.ACTIVE_SAVE_READ_ACTIVITY_RECORDS)
        // Entries go in one at a time because the values are Any?, not the String-only map that
        // other models pass whole.
        params.forEach { (key, value) -> httpParam.putParam(key, value) }
        httpParam.startTask(BaseBean::class.java, callback)
    }
}
