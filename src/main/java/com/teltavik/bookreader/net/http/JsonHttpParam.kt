/*
 * Builds a JSON request body for HttpParam by reporting a UTF-8 JSON content type and serializing
 * the parent's collected arguments with Gson.
 */
package com.teltavik.bookreader.net.http

@Deprecated(message = "user Http.post()")
class JsonHttpParam(baseUrl: String = "https://api.novel.example/api/gf/", subUrl: String?, method: Int = HttpParam.HTTP_METHOD_POST, cacheMode: com.teltavik.bookreader.net.http.CacheMode? = null) :
        com.teltavik.bookreader.net.http.HttpParam(baseUrl, subUrl, method, cacheMode) {
    override fun getContentType(): String {
        return "application/json;charset=utf-8"
    }

    override fun getRequestParamter(isObject: Boolean) : String {
        // When isObject is true, jsonList is serialized. Otherwise argMap is serialized. A new
        // Gson is built on each call.
        return if (isObject){
            com.google.gson.Gson().toJson(jsonList)
        }else {
            com.google.gson.Gson().toJson(argMap)
        }
    }

    companion object {
        private val JSON_PARAM = "paras"
        private val TAG = "JsonHttpParam"
    }
}
