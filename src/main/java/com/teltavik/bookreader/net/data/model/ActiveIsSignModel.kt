/*
 * Asks the server whether the current user has signed in for the free-coin activity, using a
 * no-cache GET whose JSON reply is parsed into an ActiveDataBean. Only a successful result reaches
 * the caller's callback; start, failure and finish events reach the listener but are passed on to
 * no one.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.ActiveDataBean
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.HttpParam
import com.teltavik.bookreader.net.http.HttpTask
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.net.inter.OnHttpTaskListener
import com.teltavik.bookreader.net.json.HttpResult

class ActiveIsSignModel : BaseModel<ActiveDataBean>() {
    /**
     * Needs no parameters because the request carries none.
     */
    override fun executeNull(callback: Callback<ActiveDataBean>) {
        isSign(callback)
    }

    private fun isSign(callback: Callback<ActiveDataBean>) {
        val httpParam =
            JsonHttpParam(subUrl = "free/coin/activity/getUserIsSign", method = HttpParam.HTTP_METHOD_GET, cacheMode = CacheMode.NO_CACHE)

        val httpResult = HttpResult(ActiveDataBean::class.java)
        val httpTask = HttpTask(object : OnHttpTaskListener<ActiveDataBean?> {
            override fun onStart() {
            }

            override fun onSuccess(bean: ActiveDataBean?) {
                callback.onSuccess(bean)
            }

            override fun onFail(responseMsg: String?) {
            }

            override fun onFinish() {
            }
        }, httpResult)
        // Starts the request on the application instance; the result arrives later through the
        // listener above.
        httpTask.startTask(BookApplication.instance, httpParam, false)
    }

}
