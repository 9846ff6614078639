/*
 * Sends the app's HTTP calls through one shared OkHttp client and reports each outcome to a
 * CallBack, either as a body string or as an integer code. executeHttpRequest picks one of two
 * paths. GET appends the parameters to the URL and enqueues the call directly. POST builds a JSON
 * or multipart body and runs it through CacheEngine with the request's cache mode. Both paths
 * register the Call in callsMap under the URL without parameters, so cancelHttp can reach it, and
 * the shared callback removes that entry after it reports a result. multipartFileUpload is a
 * separate path that is never registered. addHeader and getSignedHead build the common header set;
 * getSignedHead also adds a signature from ShaUtils.signAPI over sorted parameters, a timestamp
 * and a call id.
 */
package com.teltavik.bookreader.net.http

import android.content.Context
import android.os.Build
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.teltavik.bookreader.base.BaseActivity
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.RequestFailEngine
import com.teltavik.bookreader.net.http.interceptor.CacheInterceptor
import com.teltavik.bookreader.net.inter.CallBack
import com.teltavik.bookreader.util.DeviceUtils
import com.teltavik.bookreader.util.LogUtil
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.ShaUtils
import com.teltavik.bookreader.util.UuidUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Description: 统一的Http请求入口类
 */
object HttpRequest {

    private const val TIME_OUT_DEBUG = 60L
    private const val TIME_OUT_RELEASE = 30L

    /** 通用请求的内容类型  */
    private const val APPLICATION_JSON = "application/json;charset=utf-8"

    /** 上传文件请求的内容类型  */
    private const val FILE_UPLOAD_CONTENT_TYPE = "application/octet-stream"
    /**
     * Built once in init and shared by every request path, so all calls share its interceptor,
     * timeouts and connection pool.
     */
    private var httpClient: OkHttpClient

    /** 请求的Call集合，按 url 保存  */
    private val callsMap: MutableMap<String, Call> = ConcurrentHashMap()
    /**
     * Caches the app versionName after the first getVersion call; it stays null until then.
     */
    private var version: String? = null
    /**
     * Failure descriptions are added here only when BookApplication.DEBUG is set. The synchronized
     * LinkedHashSet keeps them in insertion order, and an identical message is stored only once.
     */
    val errorMsgSet: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    init {
        // Every request first passes through CacheInterceptor.default. The release timeout of 30
        // seconds applies to connect, write and read. OkHttp requires HTTP_1_1 to appear in the
        // protocols list.
        httpClient = OkHttpClient.Builder().apply {
            addInterceptor(CacheInterceptor.default)
            connectTimeout(TIME_OUT_RELEASE, TimeUnit.SECONDS)
            writeTimeout(TIME_OUT_RELEASE, TimeUnit.SECONDS)
            readTimeout(TIME_OUT_RELEASE, TimeUnit.SECONDS)
            protocols(mutableListOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
        }.build()
    }

    /**
     * 根据 url 发起一个请求
     */
    @JvmStatic
    fun executeHttpRequest(httpParam: HttpParam, callBack: CallBack?, isObject: Boolean) {
        // HTTP_METHOD_POST is sent as POST, everything else as GET
        if (httpParam.method == HttpParam.HTTP_METHOD_POST) {
            excuteHttpPost(httpParam, callBack, isObject)
        } else {
            excuteHttpGet(httpParam, callBack, isObject)
        }
    }

    private fun excuteHttpGet(requestParam: HttpParam, callBack: CallBack?, isObject: Boolean) {
        // The map key is the bare requestParam.url, while the query string is added only to
        // requestUrl, the URL actually sent.
        var requestUrl = requestParam.url
        val param = requestParam.getRequestParamter(isObject)
        // An empty parameter string or the literal "{}" leaves the URL as it is. Otherwise the
        // separator depends on whether a query already exists: for "list?page=1" and parameter
        // text P the result is "list?page=1&P", and for "list" it is "list?P".
        if (param.isNotEmpty() && "{}" != param) {
            requestUrl += if (requestUrl.contains("?")) "&" else "?"
            requestUrl += param
        }

        val request = Request.Builder().get().url(requestUrl).build()
        val call = httpClient.newCall(request)
        // A second request to the same bare URL replaces the earlier entry, so cancelHttp then
        // reaches only the newest Call.
        putCall(requestParam.url, call)
        // Goes through FirebasePerfOkHttpClient so Firebase Performance records the call. GET
        // always passes NO_CACHE and no CacheEngine, which means the cache-only branch in the
        // callback never applies here.
        FirebasePerfOkHttpClient.enqueue(
            call,
            getCallCallback(
                callBack,
                CacheMode.NO_CACHE,
                requestParam.url,
                param
            )
        )
    }

    private fun excuteHttpPost(requestParam: HttpParam, callBack: CallBack?, isObject: Boolean) {
        val contentType = requestParam.getContentType()
        val requestUrl = requestParam.url
        var param = ""
        // Only the exact APPLICATION_JSON content type gets a raw JSON body; any other value is
        // sent as a multipart form.
        val request = if (APPLICATION_JSON == contentType) {
            param = requestParam.getRequestParamter(isObject)
            getJsonRequest(requestUrl, contentType, param)
        } else {
            // For form requests, the text passed on for failure reports is the Gson JSON of the
            // parameter map, not the encoded body.
            param = Gson().toJson(requestParam.getRequestParams())
            getFormRequest(requestUrl, requestParam.getRequestParams(), requestParam.getFilePathList())
        }
        val ce = CacheEngine(httpClient, request)
        // The CacheEngine is handed to the callback so that the same callback can enqueue a
        // follow-up network request in CACHE_NET_DISTINCT mode.
        val cb = getCallCallback(callBack, requestParam.cacheMode, requestUrl, param, ce)
        val call = ce.enqueue(requestParam.cacheMode, cb)
        // When CacheEngine.enqueue returns no Call, nothing is registered, and cancelHttp has no
        // effect on this request.
        putCall(requestParam.url, call ?: return)
    }

    /**
     * 构建 header 为 json 类型的请求
     */
    private fun getJsonRequest(url: String, contentType: String, jsonStr: String): Request {
        val body: RequestBody = jsonStr.toRequestBody(contentType.toMediaTypeOrNull())
        return Request.Builder().url(url).post(body).build()
    }

    private fun getCallCallback(
        callBack: CallBack?, cacheMode: CacheMode?, url: String, params: String, ce: CacheEngine? = null
    ): Callback {
        return object : Callback {

            /**
             * Captured when the callback is created. When the same object handles a second,
             * network response, the elapsed time logged still counts from this moment.
             */
            private val timeStart = System.currentTimeMillis()
            /**
             * Holds the cached body once it has been delivered, so the later network response can
             * be compared against it.
             */
            private var responseStr: String? = null

            override fun onFailure(call: Call, e: IOException) {
                // A call cancelled through cancelHttp reports nothing to the caller.
                if (call.isCanceled()) return
                // Wrapped in runCatching so that an error in reporting cannot stop the caller from
                // receiving onFailure.
                kotlin.runCatching { RequestFailEngine.onRequestFail(call.request().method, url, params, e.message) }
                // Maps transport errors to app codes: a timeout gives 506, a refused connection or
                // unknown host gives 507, and any other IOException gives -10.
                val code = when(e) {
                    is SocketTimeoutException -> 506
                    is ConnectException, is UnknownHostException -> 507
                    else -> -10
                }
                callBack?.onFailure(code)
                BaseActivity.resumedAty?.showErrorSnackBar()
                LogManager.logHttp(call.request(), System.currentTimeMillis() - timeStart, code, e.message)
                removeCall(url)
            }

            override fun onResponse(call: Call, response: Response) {
                // A response whose Cache-Control-Jierain header contains "only-if-cached" is
                // handled here as served from cache: it is not logged and not reported as a
                // failure.
                val isOnlyCached = response.header("Cache-Control-Jierain")?.contains("only-if-cached") ?: false
                val cacheStr = if (isOnlyCached) {
                    // keep the cached body, then refresh from the network.
                    if (ce != null && cacheMode == CacheMode.CACHE_NET_DISTINCT) {
                        responseStr = response.body?.string()
                        ce.enqueue(CacheMode.NET_AND_SAVE, this)
                        responseStr
                    } else {
                        null
                    }
                } else null
                val responseJson = if (!cacheStr.isNullOrEmpty()) cacheStr else response.body?.string()
                val code = response.code
                if (!isOnlyCached) {
                    LogManager.logHttp(response.request, System.currentTimeMillis() - timeStart, code, responseJson)
                }
                // Skips the second delivery when the network body equals the cached body already
                // passed to onSuccess. For example, if the cache gave {"code":200,"data":1} and
                // the network returns the same text, the caller hears only once.
                if (!isOnlyCached && responseJson == responseStr) {
                    LogUtil.e("REQUEST  ", "与缓存一致，不返回, cost ${System.currentTimeMillis() - timeStart} ms。url = ${call.request().url}\n  Re:$responseJson")
                    return
                }
                // HTTP success with a non-empty body always reaches onSuccess, even when the JSON
                // "code" field is not 200.
                if (response.isSuccessful) {
                    if(!responseJson.isNullOrEmpty()) {
                        callBack?.onSuccess(responseJson)
                        kotlin.runCatching {
                            // A missing "code" field counts as -1 and is reported as a failure.
                            // runCatching absorbs the parse error when the body is not a JSON
                            // object.
                            if (!isOnlyCached && JSONObject(responseJson).optInt("code", -1) != 200) {
                                RequestFailEngine.onRequestFail(call.request().method, url, params, responseJson)
                                if (BookApplication.DEBUG) {
                                    errorMsgSet.add("${call.request().url}\nHttpCode:$code, HttpMsg:${response.message}，Response:$responseJson")
                                }
                            }
                        }
                    } else {
                        // A successful HTTP status with an empty or missing body is given to the
                        // caller as code 505.
                        callBack?.onFailure(505)
                        BaseActivity.resumedAty?.showErrorSnackBar()
                        kotlin.runCatching {
                            if (!isOnlyCached)
                                RequestFailEngine.onRequestFail(call.request().method, url, params, "$code,${response.message},empty content.")
                        }
                        if (BookApplication.DEBUG) {
                            kotlin.runCatching {
                                errorMsgSet.add("${call.request().url}\nHttpCode:$code, HttpMsg:${response.message}，Response:$responseJson")
                            }
                        }
                    }
                } else {
                    kotlin.runCatching {
                        if (!isOnlyCached)
                            RequestFailEngine.onRequestFail(call.request().method, url, params, "$code,${response.message}")
                    }
                    BaseActivity.resumedAty?.showErrorSnackBar()
                    // A non-2xx status is passed to the caller as the raw HTTP code, for example
                    // 404.
                    callBack?.onFailure(code)
                    if (BookApplication.DEBUG) {
                        kotlin.runCatching {
                            errorMsgSet.add("${call.request().url}\nHttpCode:$code, HttpMsg:${response.message}，Response:$responseJson")
                        }
                    }
                }

                removeCall(url)
            }
        }
    }

    /**
     * 构建 header 为 form 表单类型的请求
     */
    private fun getFormRequest(
        url: String, argMap: Map<String, Any?>?, fileMap: Map<String, String>?
    ): Request {
        // Each entry is added as a multipart form field rather than a URL-encoded FormBody.
        val builder = MultipartBody.Builder()
        /*设置类型*/builder.setType(MultipartBody.FORM)
        /*添加key-value*/if (argMap != null && argMap.isNotEmpty()) {
            for ((key, value) in argMap) {
                // Each value is Gson-encoded, so a String "abc" is sent with its quotes as "abc"
                // in JSON form, while the number 5 is sent as 5.
                builder.addFormDataPart(key, Gson().toJson(value))
            }
        }

        /*添加文件*/if (fileMap != null && fileMap.isNotEmpty()) {
            for ((key, value) in fileMap) {
                // Each map value is read as a file path; the part takes the file's name and is
                // sent as application/octet-stream.
                val file = File(value)
                builder.addFormDataPart(
                    key, file.name, file.asRequestBody(
                        FILE_UPLOAD_CONTENT_TYPE.toMediaTypeOrNull()
                    )
                )
            }
        }
        val body: RequestBody = builder.build()
        return Request.Builder().url(url).post(body).build()
    }

    /**
     * 异步上传文件。
     */
    @JvmStatic
    fun multipartFileUpload(requestParam: HttpParam, callBack: CallBack?) {
        val url = requestParam.url
        val filePathMap = requestParam.getFilePathList()
        val parameters = requestParam.getRequestParams()
        val request = getMultipartRequest(url, parameters, filePathMap)
        // Unlike the other paths, this call is neither stored in callsMap nor checked for
        // cancellation, and it bypasses CacheEngine.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                val code = when(e) {
                    is FileNotFoundException -> -11
                    else -> -10
                }
                callBack?.onFailure(code)
            }

            override fun onResponse(call: Call, response: Response) {
                val responseStr = response.body!!.string()
                callBack?.apply {
                    if (response.isSuccessful) {
                        onSuccess(responseStr)
                    } else {
                        onFailure(response.code)
                    }
                }
            }
        })
    }

    private fun getMultipartRequest(
        url: String, argMap: Map<String, Any>?, filePathMap: Map<String, String>?
    ): Request {
        val builder = MultipartBody.Builder()
        /*设置类型*/builder.setType(MultipartBody.FORM)
        /*添加key-value*/if (argMap != null && argMap.isNotEmpty()) {
            for (key in argMap.keys) {
                // Every parameter value must be a String, because the cast throws for any other
                // type. Unlike getFormRequest, values are sent as they are, without JSON encoding.
                val value = argMap[key] as String
                builder.addFormDataPart(key, value)
            }
        }

        /*添加文件*/if (filePathMap != null && filePathMap.isNotEmpty()) {
            val keySet = filePathMap.keys
            val mediaType = FILE_UPLOAD_CONTENT_TYPE.toMediaTypeOrNull()
            for (key in keySet) {
                // The entry is skipped only when the key maps to null.
                val filePath = filePathMap[key] ?: continue
                val file = File(filePath)
                builder.addFormDataPart(key, file.name, file.asRequestBody(mediaType))
            }
        }
        val body: RequestBody = builder.build()
        return Request.Builder().url(url).post(body).build()
    }

    @JvmStatic
    fun cancelHttp(url: String?) {
        // This cancels the registered Call and drops the map entry.
        url?.let { callsMap[it]?.cancel() }
        removeCall(url)
    }

    private fun getVersion(ctx: Context): String {
        // Reads versionName from the package manager once. If the package info or the versionName
        // is null, "1.0.0" is cached instead.
        if (version.isNullOrEmpty()) {
            val packageManager = ctx.packageManager
            val packageInfo = packageManager?.getPackageInfo(ctx.packageName, 0)
            version = packageInfo?.versionName ?: "1.0.0"
        }
        return version ?: ""
    }

    /**
     * Builds a fresh header set on every call, so the timestamp is the current time in
     * milliseconds. Authorization is added only when a non-empty token exists.
     */
    fun addHeader(): Headers {
        val ctx = BookApplication.instance
        val token = LoginUtils.token

        val headmap = HashMap<String, String>().apply {
            put("client", "android")
            put("v", getVersion(ctx))
            put("DeviceId", UuidUtil.getUUID(ctx))
            put("device", Build.BRAND + " " + Build.MODEL)
            put("Connection", "keep-alive")
            put("timeZone", TimeZone.getDefault().id)
            put("User-Agent", DeviceUtils.getUserAgent(ctx))
            put("timestamp", "${System.currentTimeMillis()}")
            if (!token.isNullOrEmpty()) {
                put("Authorization", token)
            }

        }
        // the auth token is left out of the log
        LogUtil.e("Header", (headmap - "Authorization").toString())
        return headmap.toHeaders()
    }

    fun getSignedHead(request: Request): Headers {
        //请求的参数
        val parameterPairs: Map<String, String>? = if(isNeedSign(request.url.toString())) {
            when (request.method.uppercase()) {
                "GET" -> {
                    mapOf()
                }
                else -> {
                    when (val requestBody = request.body) {
                        is FormBody -> {
                            val parameterPairs = linkedMapOf<String, String>()
                            for (i in 0 until requestBody.size) {
                                val name = requestBody.name(i)
                                val value = requestBody.value(i)
                                // FormBody pairs with an empty name or an empty value are left out
                                // of the signature.
                                if (name.isNotEmpty() && value.isNotEmpty()) {
                                    parameterPairs[name] = value
                                }
                            }
                            parameterPairs
                        }
                        is MultipartBody -> {
                            val parameterPairs = linkedMapOf<String, String>()
                            // Only parts whose body is itself a FormBody contribute pairs; every
                            // other part is ignored.
                            for (i in 0 until requestBody.size) {
                                val body = requestBody.part(i).body
                                if (body is FormBody) {
                                    for (j in 0 until body.size) {
                                        val name = body.name(j)
                                        val value = body.value(j)
                                        if (name.isNotEmpty() && value.isNotEmpty()) {
                                            parameterPairs[name] = value
                                        }
                                    }

                                }

                            }
                            parameterPairs
                        }
                        else -> {
                            val bodyJson: String = CacheInterceptor.getRequestBody(request)
                            //不对数组进行签名，在这里直接过滤
                            kotlin.runCatching {
                                // A body that starts with "[" or ends with "]" is not parsed and
                                // contributes nothing. A parse failure also yields an empty map
                                // through getOrDefault.
                                if (!bodyJson.startsWith("[") && !bodyJson.endsWith("]")) {
                                    val map = Gson().fromJson<Map<String, JsonElement>>(
                                        bodyJson,
                                        object : TypeToken<Map<String, JsonElement>>() {}.type
                                    )
                                    val parameterPairs = linkedMapOf<String, String>()
                                    map.forEach {
                                        val key = it.key
                                        if (key.isNotEmpty()) {
                                            // JsonElement.toString gives JSON text. The checks
                                            // below strip a leading and a trailing quote, so "abc"
                                            // in quotes becomes abc, the number 5 stays 5, and a
                                            // nested object stays as JSON text.
                                            var value = it.value.toString()
                                            if (value.isNotEmpty()) {
                                                if (value.startsWith("\"")) {
                                                    value = value.substring(1)
                                                }
                                                if (value.endsWith("\"")) {
                                                    value = value.substring(0, value.length - 1)
                                                }
                                                parameterPairs[key] = value
                                            }
                                        }
                                    }
                                    parameterPairs
                                } else {
                                    mapOf()
                                }
                            }.getOrDefault(mapOf())
                        }
                    }
                }
            }
        } else {
            null
        }
        return getSignedHead(request.url.toString(), parameterPairs, request.headers)
    }

    fun getSignedHead(url: String, parameterPairs: Map<String, String>?, headers: Headers): Headers {
        //请求的参数
        val parameterPairs = if(isNeedSign(url)) {
            val parameterPairs: MutableMap<String, String> = parameterPairs?.toMutableMap() ?: linkedMapOf()
            //get请求，把url的query也要添加
            if (url.contains("?")) {
                // Splits once on the first "?", then on "&", then once on the first "=". Pairs
                // with an empty key or value are dropped, and a query value replaces a body value
                // that has the same key. Values are used exactly as they appear in the URL.
                url.split("?", ignoreCase = true, limit = 2).getOrNull(1)?.let {
                    it.split("&", ignoreCase = true).forEach {
                        val split = it.split("=", ignoreCase = true, limit = 2)
                        val key = split.getOrNull(0)
                        val value = split.getOrNull(1)
                        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            parameterPairs[key] = value
                        }
                    }
                }
            }
            buildString {
                if (parameterPairs.isNotEmpty()) {
                    parameterPairs.keys
                        .filter { it.isNotEmpty() }
                        .sortedByDescending { it }
                        .forEach {
                            parameterPairs[it]?.let { value ->
                                if (value.isNotEmpty()) {
                                    append("$it=$value&")
                                }
                            }
                        }
                    if (endsWith("&")) {
                        setLength(length - 1)
                    }
                }
            }.replace("\\n", "").replace("\\t", "").replace("\\r", "").replace("\\b", "").replace(" ", "")
        } else {
            ""
        }

        val ctx = BookApplication.instance
        val token = LoginUtils.token
        val timeStamp = System.currentTimeMillis().toString()
        // A new random callId and a new millisecond timestamp are made on every call, so two
        // signatures for the same parameters always differ.
        val callId = UUID.randomUUID().toString()
        val version = getVersion(ctx)
        val appId = "YOUR_APP_ID"
        val secret = "YOUR_API_SECRET"
        // The signed input is the parameter string followed directly by the timestamp, the callId
        // and the secret, with no separators. The secret is never put into the headers.
        val sign = if (isNeedSign(url)) {
            ShaUtils.signAPI(parameterPairs + timeStamp + callId + secret)
        } else null
        val head = HashMap<String, String>().apply {
            put("DeviceId", UuidUtil.getUUID(ctx))
            put("client", "android")
            put("v", version)
            put("cv", "1")
            put("device", Build.BRAND + " " + Build.MODEL)
            put("Connection", "keep-alive")
            put("timeZone", TimeZone.getDefault().id)
            put("User-Agent", DeviceUtils.getUserAgent(ctx))
            if (!token.isNullOrEmpty()) {
                put("Authorization", token)
            }
            put("appId", appId)
            put("callId", callId)
            put("timestamp", timeStamp)
            if (!sign.isNullOrEmpty()) {
                put("sign", sign)
            }
            // Headers already on the request are copied only when this map lacks the name and the
            // value is non-empty, so the values computed here take precedence.
            if(headers.size > 0) {
                headers.forEach { 
                    val key = it.first
                    val value = it.second
                    if(!containsKey(key) && value.isNotEmpty()) {
                        put(key, value)
                    }
                }
            }
        }
        return head.toHeaders()
    }

    private fun isNeedSign(url: String): Boolean {
        // Matching ignores case; a URL containing either path segment anywhere is left unsigned.
        return !url.contains("/api/gf/event/", true) && !url.contains("/api/gf/facebook/", true)
    }

    private fun putCall(url: String, call: Call) {
        callsMap[url] = call
    }

    fun removeCall(url: String?) {
        // A null URL is ignored, as is a URL with no registered call.
        if (url == null) return
        if (callsMap[url] != null) {
            callsMap.remove(url)
        }
    }
}
