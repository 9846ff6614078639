/*
 * Turns the inherited parameter map into a form body: each entry becomes key=value, joined by & in
 * the TreeMap's sorted key order, and the request is sent with the form content type.
 */
package com.teltavik.bookreader.net.http

import android.text.TextUtils

@Deprecated("user Http.post()")
open class FormHttpParam(
    baseUrl: String = HttpParam.BAST_URL,
    subUrl: String?,
    method: Int = HttpParam.HTTP_METHOD_POST,
    cacheMode: CacheMode? = null
) : HttpParam(baseUrl, subUrl, method, cacheMode) {

    override fun getRequestParamter(isObject: Boolean): String {
        val str = StringBuffer()
        val entrySet = argMap.entries
        val it = entrySet.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            str.append(entry.key).append("=").append(entry.value).append("&")
        }
        // An empty map gives an empty string; otherwise the trailing & is dropped, so a=1&b=2&
        // becomes a=1&b=2.
        if (!TextUtils.isEmpty(str.toString())) {
            str.deleteCharAt(str.toString().length - 1)
        }
        return str.toString()
    }

    override fun getContentType(): String {
        return FORM_CONTENT_TYPE
    }

    companion object {
        private const val TAG = "FormHttpParam"
    }
}
