/*
 * Inherits all request building from FormHttpParam and overrides only the reported content type,
 * which becomes multipart/form-data; the base URL, path, method and cache mode pass unchanged to
 * the parent.
 */
package com.teltavik.bookreader.net.http

class MultipartFormHttpParam(baseUrl: String = "https://api.novel.example/api/gf/", subUrl: String?, method: Int = HttpParam.HTTP_METHOD_POST, cacheMode: com.teltavik.bookreader.net.http.CacheMode? = null) :
        com.teltavik.bookreader.net.http.FormHttpParam(baseUrl, subUrl, method, cacheMode) {

    override fun getContentType(): String {
        return "multipart/form-data"
    }

    companion object {
        private val TAG = "MultipartFormHttpParam"
    }
}
