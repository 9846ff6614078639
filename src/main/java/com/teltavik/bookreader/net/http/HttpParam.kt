/*
 * Holds what one HTTP request needs: final URL, method, cache mode, a sorted parameter map, an
 * optional whole-body object and file paths for upload. The constructor fixes url and methodName
 * once. Callers then add values through the putParam overloads, and subclasses turn argMap into a
 * body string and a content type.
 */
package com.teltavik.bookreader.net.http

import android.text.TextUtils
import java.util.TreeMap

@Deprecated("user Http.post()")
abstract class HttpParam(baseUrl: String, subUrl: String?, _method: Int, _cacheMode: CacheMode?) {
    /**
     * Whole-body object set by the generic putParam, kept apart from argMap.
     */
    protected var jsonList: Any? = null
    /**
     * TreeMap keeps keys sorted, so serialized parameters come out in key order.
     */
    protected val argMap = TreeMap<String, Any>()

    private var filePathMap: HashMap<String, String>? = HashMap()

    val method: Int
    val cacheMode: CacheMode?

    val url: String
    val methodName: String

    init {
        initCommonParams()
        // baseUrl and subUrl are joined as plain text, then apiUrl may replace the server part.
        url = apiUrl(StringBuffer(baseUrl).append(subUrl ?: "").toString())
        // Last path segment of subUrl, e.g. /activity/userSign/v1 gives v1; a subUrl without a
        // slash is kept whole and a null one gives an empty string.
        methodName = subUrl?.substring(subUrl.lastIndexOf("/") + 1) ?: ""
        method = _method
        cacheMode = _cacheMode
    }

    private fun initCommonParams() {
    }

    fun putParam(key: String, value: String) {
        // Empty keys and empty string values are dropped, while the Boolean and numeric overloads
        // store any value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return
        argMap[key] = value
    }

    fun putParam(key: String, value: Any?) {
        if (TextUtils.isEmpty(key) || value == null) return
        argMap[key] = value
    }

    fun putParam(key: String, value: Boolean) {
        if (TextUtils.isEmpty(key)) return
        argMap[key] = value
    }

    fun <T> putParam(json: T) {
        this.jsonList = json
    }

    fun putParam(key: String, value: Int) {
        if (TextUtils.isEmpty(key)) return
        argMap[key] = value
    }

    fun putParam(key: String, value: Long) {
        if (TextUtils.isEmpty(key)) return
        argMap[key] = value
    }

    fun putParam(key: String, value: Double) {
        if (TextUtils.isEmpty(key)) return
        argMap[key] = value
    }

    fun putParam(paramsMap: Map<String, String>?) {
        // A null or empty map adds nothing; entries with an empty key are skipped, but empty
        // values are stored.
        if (paramsMap == null || paramsMap.isEmpty()) return
        val entrys = paramsMap.entries
        for ((key, value) in entrys) {
            if (!TextUtils.isEmpty(key)) argMap[key] = value
        }

    }

    fun putFilePath(files: Map<String, String>?) {
        if (filePathMap == null) filePathMap = HashMap()
        // files must not be null; a key already present gets the new path.
        filePathMap!!.putAll(files!!)
    }

    fun getFilePathList(): Map<String, String>?{
        return filePathMap
    }

    open fun getRequestParams(): Map<String, Any> {
        // Returns argMap itself, so changes made through the result change this object's
        // parameters.
        return argMap
    }

    abstract fun getRequestParamter(isObject: Boolean): String

    abstract fun getContentType(): String

    companion object {
        const val BAST_URL = "https://api.novel.example/api/gf/"

        /**
         * System property naming the server all API requests go to, e.g. http://127.0.0.1:8089.
         * Unset by default.
         */
        const val API_URL_PROPERTY = "bookreader.api.url"

        /**
         * Replaces scheme, host and port of url with the API_URL_PROPERTY value when it is set,
         * keeping path and query: https://api.novel.example/api/gf/book/list becomes
         * http://127.0.0.1:8089/api/gf/book/list.
         */
        fun apiUrl(url: String): String {
            val server = System.getProperty(API_URL_PROPERTY)
            val hostStart = url.indexOf("://")
            // An unset or empty property, or a url without ://, leaves url unchanged.
            if (server.isNullOrEmpty() || hostStart < 0) return url
            val pathStart = url.indexOf('/', hostStart + 3)
            // trimEnd prevents a double slash; when no slash follows the host, only the server
            // value is returned.
            return server.trimEnd('/') + if (pathStart < 0) "" else url.substring(pathStart)
        }


        const val HTTP_METHOD_GET: Int = 0
        const val HTTP_METHOD_POST: Int = 1

        const val FORM_CONTENT_TYPE = "application/x-www-form-urlencoded"
        const val JSON_CONTENT_TYPE = "application/json;charset=utf-8"
        const val MULTIPART_CONTENT_TYPE = "multipart/form-data"
    }
}
