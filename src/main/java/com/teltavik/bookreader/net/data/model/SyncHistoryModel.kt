/*
 * Sends a history sync request to the book/history/sync endpoint with parameters supplied by the
 * caller. It relays the parsed BaseBean reply and each task event to the callback.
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

class SyncHistoryModel : BaseModel<BaseBean>() {

    /**
     * Takes params as Any, so whatever object the caller passes goes straight to putParam; unlike
     * ReadBookModel, the base execute is not called first.
     */
    override fun execute(params: Any, callback: Callback<BaseBean>) {
        val httpParam = JsonHttpParam(subUrl = "book/history/sync")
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
                callback.onError(responseMsg)
            }

            override fun onFinish() {
                callback.onComplete()
            }
        }, httpResult)
        // Passes true as the third argument, where the other models pass false.
        httpTask.startTask(BookApplication.instance, httpParam, true)
    }
}
