/*
 * Runs one request described by an HttpParam and reports the outcome to an OnHttpTaskListener on
 * the main thread. startTask or uploadFile records the request's name, url and parameter string,
 * calls onStart and hands a callback to HttpRequest. That callback checks the JSON code for logout
 * and ban handling, then posts a Message to a main-looper Handler. The handler parses a success
 * body with the HttpResult or maps a failure code to a string resource, and both paths end with
 * onFinish.
 */
package com.teltavik.bookreader.net.http

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.engine.IpBanEngine
import com.teltavik.bookreader.net.inter.CallBack
import com.teltavik.bookreader.net.inter.OnHttpTaskListener
import com.teltavik.bookreader.net.json.HttpResult
import com.teltavik.bookreader.util.LoginUtils
import org.json.JSONObject

class HttpTask<T>(
    private val httpTaskListener: OnHttpTaskListener<T>,
    private val httpResult: HttpResult<T>
) {
    private var methodName: String? = null
    private var url: String? = null
    private var reqeustParamter: String? = null
    private val handler: Handler
    private var context: Context? = null

    init {
        // Messages arrive here on the main thread: what picks success or failure, and obj holds
        // the body text or the Int response code.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    HTTP_REQ_STATE_SUCCESS -> handleSuccessResult(msg.obj.toString())
                    HTTP_REQ_STATE_FAILURE -> handleFailureResult(msg.obj as Int)
                }
            }

            private fun handleSuccessResult(responseStr: String) {
                val t = httpResult.handleResult(responseStr)
                if (t == null) {
                    // A null parse result still counts as success and is passed on as null.
                    httpTaskListener.onSuccess(null)
                } else {
                    httpTaskListener.onSuccess(t)
                }
                httpTaskListener.onFinish()
            }

            private fun handleFailureResult(responseCode: Int) {
                // Only 507 gets the network tip; 506, -11 and every other code get the first-load
                // tip.
                when (responseCode) {
                    506 ->
                        httpTaskListener.onFail(
                            BookApplication.instance.getString(R.string.tip_load_error_first)
                        )
                    507                         // 空间已用完
                    -> httpTaskListener.onFail(
                        BookApplication.instance.getString(R.string.tip_load_error_network)
                    )
                    -11
                    -> httpTaskListener.onFail(
                        BookApplication.instance.getString(R.string.tip_load_error_first)
                    )
                    else -> httpTaskListener.onFail(
                        BookApplication.instance.getString(R.string.tip_load_error_first)
                    )
                }
                httpTaskListener.onFinish()
            }
        }
    }


    /**
     * 上传文件
     */
    fun uploadFile(
        context: Context?, httpParam: HttpParam, httpTaskListener: OnHttpTaskListener<T>?,
        isObject: Boolean
    ) {
        this.context = context
        initParam(httpParam, isObject)
        // onStart goes to the listener given here, which may be null, while results still reach
        // the constructor's listener.
        httpTaskListener?.onStart()
        HttpRequest.multipartFileUpload(httpParam, newCallBack())
    }

    fun startTask(context: Context?, httpParam: HttpParam, isObject: Boolean) {
        this.context = context
        initParam(httpParam, isObject)
        httpTaskListener.onStart()
        HttpRequest.executeHttpRequest(httpParam, newCallBack(), isObject)
    }

    /**
     * 初始化参数，并且开始task时的一些设置需要
     */
    private fun initParam(httpParam: HttpParam, isObject: Boolean) {
        methodName = httpParam.methodName
        url = httpParam.url
        reqeustParamter = httpParam.getRequestParamter(isObject)
    }

    private fun newCallBack(): CallBack {
        return object : CallBack {
            override fun onSuccess(responseStr: String) {
                try {
                    val json = JSONObject(responseStr)
                    // A body without a code, or one that is not JSON, leaves code -1 or throws;
                    // the exception is swallowed, so the body is still delivered either way.
                    val code = json.optInt("code", -1)
                    if (code == 20002) LoginUtils.logout()

                    // Set on every transport success: the json msg for code 20003, an empty string
                    // otherwise.
                    IpBanEngine.setBanMsgs(if (code == 20003) json.getString("msg") else "")

                } catch (t: Throwable) {

                }
                // Message.obtain takes a pooled message; the handler moves listener calls onto the
                // main thread.
                val msg = Message.obtain()
                msg.what = HTTP_REQ_STATE_SUCCESS
                msg.obj = responseStr
                handler.sendMessage(msg)
            }

            override fun onFailure(responseCode: Int) {
                val msg = Message.obtain()
                msg.what = HTTP_REQ_STATE_FAILURE
                msg.obj = responseCode
                handler.sendMessage(msg)
            }
        }
    }

    companion object {
        const val TAG = "HttpTask"
        private const val HTTP_REQ_STATE_SUCCESS: Int = 0
        private const val HTTP_REQ_STATE_FAILURE: Int = 1

        /**
         * Cancels a running request through HttpRequest, identified by its url.
         */
        fun stopTask(url: String?) {
            HttpRequest.cancelHttp(url)
        }
    }
}
