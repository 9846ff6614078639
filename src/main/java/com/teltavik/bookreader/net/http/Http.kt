/*
 * Sends a BaseRequest and delivers the parsed response on the main thread. post picks form or JSON
 * parameters from the request's formBody flag, fills them from the request's own fields by
 * reflection in addParams, and runs them through HttpRequest. One shared Gson parses the body into
 * the caller's class. Every outcome is posted to a main-looper Handler, so both callbacks run on
 * the UI thread.
 */
package com.teltavik.bookreader.net.http

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.BaseResponse
import com.teltavik.bookreader.engine.IpBanEngine
import com.teltavik.bookreader.net.inter.CallBack
import com.teltavik.bookreader.util.Const
import com.teltavik.bookreader.util.LoginUtils
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class Http private constructor() {
    companion object {
        private val gson by lazy { Gson() }
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        fun <Req : BaseRequest, Res : BaseResponse<*>> post(
            request: Req,
            resClass: Class<Res>,
            errorCallback: ((String) -> Unit)? = null,
            onResponse: ((Res) -> Unit)? = null
        ) {
            val param: HttpParam = if (request.formBody) {
                FormHttpParam(request.baseUrl, request.subUrl, request.method, request.cacheMode)
            } else {
                JsonHttpParam(request.baseUrl, request.subUrl, request.method, request.cacheMode)
            }
            addParams(request, param)
            HttpRequest.executeHttpRequest(param, object : CallBack {
                override fun onSuccess(responseStr: String) {
                    // A body Gson cannot parse gives null, which takes the error path with the
                    // default timeout tip as message.
                    val response = try {
                        gson.fromJson<Res>(responseStr, resClass)
                    } catch (e: Throwable) {
                        null
                    }
                    handler.post {
                        if (response != null && response.isSucceed) {
                            onResponse?.invoke(response)
                        } else {
                            // Code 20002 also logs the user out before errorCallback runs.
                            if (response != null && response.code == 20002)
                            //需要登录
                                LoginUtils.logout()

                            // Runs for every unsuccessful or unparsed response and sets the ban
                            // message to msg for code 20003, or to an empty string otherwise.
                            IpBanEngine.setBanMsgs(if (response?.code == 20003) response.msg else "")

                            var msg =
                                response?.msg ?: Const.ResponseCode.TIME_OUT_TIP
                            // For code 102 on these two endpoints the code is prefixed, so a
                            // message x reaches errorCallback as 102@-@x.
                            if (response != null && response.code == 102 && (request.subUrl == "/activity/draw" || request.subUrl == "/activity/userSign/v1")) {
                                msg = response.code.toString() + "@-@" + msg
                            }
                            errorCallback?.invoke(msg)
                        }
                    }
                }

                override fun onFailure(responseCode: Int) {
                    // Transport failures carry no body, so the response code is turned into text
                    // and delivered on the main thread.
                    val errorMsg = Const.ResponseCode.getErrorMsg(responseCode)
                    handler.post {
                        errorCallback?.invoke(errorMsg)
                    }
                }
            }, false)
        }

        /**
         * Walks from the runtime class up to and including BaseRequest, so fields of classes above
         * it are never read. Subclass fields come first, so a same-named BaseRequest field is put
         * later and its value wins.
         */
        private fun <Req : BaseRequest> addParams(request: Req, httpParam: HttpParam) {
            val fields = mutableListOf<Field>()
            var clazz: Class<*>? = request::class.java
            while (clazz != null) {
                fields.addAll(clazz.declaredFields)
                clazz = if (clazz == BaseRequest::class.java) {
                    null
                } else {
                    clazz.superclass
                }
            }
            val fields0 = fields
                .filter { !Modifier.isStatic(it.modifiers) }
                .filter { f -> f.annotations.none { it.annotationClass == Expose::class } }
            for (field in fields0) {
                field.isAccessible = true
                val value = field.get(request)
                if (value != null) {
                    // Matches the exact declared type, so a field declared as HashMap rather than
                    // Map falls to else and is sent as toString text.
                    when (field.type) {
                        File::class.java -> {
                            val v = (value as? File)
                            // Only an existing regular file is attached, keyed by the field name;
                            // missing paths and directories are left out.
                            if (v?.exists() == true && v.isFile) {
                                httpParam.putFilePath(mapOf(field.name to v.absolutePath))
                            }
                        }
                        Map::class.java -> {
                            httpParam.putParam(field.name, value)
                        }
                        List::class.java -> {
                            httpParam.putParam(field.name, value)
                        }
                        else -> {
                            // Other types go as text, e.g. an Int 5 becomes 5; an empty result is
                            // then dropped by the String putParam.
                            httpParam.putParam(
                                field.name,
                                value.toString()
                            )
                        }
                    }
                }
            }

        }
    }
}
