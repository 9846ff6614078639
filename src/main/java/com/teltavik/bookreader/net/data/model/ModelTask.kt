package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.net.http.HttpParam
import com.teltavik.bookreader.net.http.HttpTask
import com.teltavik.bookreader.net.inter.OnHttpTaskListener
import com.teltavik.bookreader.net.json.HttpResult

/**
 * Base url of the activity endpoints, whose paths start with "/".
 */
internal const val ACTIVE_BASE_URL = "https://api.novel.example/api"

/**
 * Hands every task event to callback: a failed request goes to onFailure, the parsed reply (null
 * when unparseable) to onSuccess after mark has seen it.
 */
internal fun <T> taskListener(callback: Callback<T>, mark: (T) -> Unit = {}) =
    object : OnHttpTaskListener<T> {
        override fun onStart() {
            callback.onStart()
        }

        override fun onSuccess(bean: T?) {
            bean?.let(mark)
            callback.onSuccess(bean)
        }

        override fun onFail(responseMsg: String?) {
            callback.onFailure(responseMsg)
        }

        override fun onFinish() {
            callback.onComplete()
        }
    }

/**
 * Sends this param and parses the reply as resClass. isObject sends the putParam(json) body.
 */
internal fun <T> HttpParam.startTask(
    resClass: Class<T>,
    callback: Callback<T>,
    isObject: Boolean = false,
    mark: (T) -> Unit = {}
) {
    HttpTask(taskListener(callback, mark), HttpResult(resClass))
        .startTask(BookApplication.instance, this, isObject)
}
