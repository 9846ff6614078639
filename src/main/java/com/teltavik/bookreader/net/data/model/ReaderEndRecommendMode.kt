/*
 * Requests the recommendations shown when leaving the reader: the caller's map goes to
 * EXIT_READER_RECOMMEND, and the reply is parsed as ReaderEndRecommendBean.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.ReaderEndRecommendBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class ReaderEndRecommendMode : BaseModel<ReaderEndRecommendBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<ReaderEndRecommendBean>) {
        val httpParam = JsonHttpParam(subUrl = UrlConfig.EXIT_READER_RECOMMEND)
        httpParam.putParam(params)
        // A failed request goes to onFailure, and an unparseable reply reaches onSuccess as null.
        httpParam.startTask(ReaderEndRecommendBean::class.java, callback)
    }
}
