/*
 * Sends a request to the book/read endpoint with the caller's key-value parameters, then relays
 * the parsed BaseBean reply and each task event to the callback.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.http.HttpTask
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.net.inter.OnHttpTaskListener
import com.teltavik.bookreader.net.json.HttpResult

class ReadBookModel : BaseModel<BaseBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<BaseBean>) {
        // The base implementation runs first, before the request is built and started.
        super.execute(params, callback)
        val httpParam = JsonHttpParam(subUrl = "book/read")
        // The caller's map is added as the request parameters.
        httpParam.putParam(params)

        val httpResult = HttpResult(BaseBean::class.java)
        val httpTask = HttpTask(object : OnHttpTaskListener<BaseBean?> {
            override fun onStart() {
                callback.onStart()
            }

            override fun onSuccess(bean: BaseBean?) {
                callback.onSuccess(bean)
            }

            override fun onFail(responseMsg: String?) {
                // Failure text goes to onError; completion is reported separately through
                // onFinish.
                callback.onError(responseMsg)
            }

            override fun onFinish() {
                callback.onComplete()
            }
        }, httpResult)
        httpTask.startTask(BookApplication.instance, httpParam, false)
    }
}
