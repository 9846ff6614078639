/*
 * Performs the user's sign-in for the free-coin activity and reports the outcome as an
 * ActiveSignDataBean. Unlike the two status queries, this model relays every task event to the
 * caller: start to onStart, success to onSuccess, failure to onFailure and finish to onComplete. A
 * screen can therefore show and hide progress around the request.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.ActiveSignDataBean
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.HttpTask
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.net.inter.OnHttpTaskListener
import com.teltavik.bookreader.net.json.HttpResult

class ActiveSignModel : BaseModel<ActiveSignDataBean>() {
    override fun executeNull(callback: Callback<ActiveSignDataBean>) {
        signActive(callback)
    }

    private fun signActive(callback: Callback<ActiveSignDataBean>) {
        // No method is given, so the request uses JsonHttpParam's default method.
        val httpParam =
            JsonHttpParam(subUrl = "free/coin/activity/userSign", cacheMode = CacheMode.NO_CACHE)

        val httpResult = HttpResult(ActiveSignDataBean::class.java)
        val httpTask = HttpTask(object : OnHttpTaskListener<ActiveSignDataBean?> {
            override fun onStart() {
                callback.onStart()
            }

            override fun onSuccess(bean: ActiveSignDataBean?) {
                callback.onSuccess(bean)
            }

            override fun onFail(responseMsg: String?) {
                // Failure goes to onFailure, not to onError as in ReadBookModel.
                callback.onFailure(responseMsg)
            }

            override fun onFinish() {
                callback.onComplete()
            }
        }, httpResult)
        httpTask.startTask(BookApplication.instance, httpParam, false)
    }

}
