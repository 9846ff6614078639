package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

/**
 * params is the list of book ids, sent as a raw JSON array.
 */
class DeleteCollectModel : BaseModel<BaseBean>() {
    override fun execute(params: Any, callback: Callback<BaseBean>) {
        val httpParam = JsonHttpParam(subUrl = UrlConfig.DELETE_COLLECT_BOOK)
        httpParam.putParam(params)
        httpParam.startTask(BaseBean::class.java, callback, true)
    }
}
