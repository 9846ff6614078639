/*
 * Wraps one request and, on enqueue, tags it with a custom cache header chosen from a CacheMode.
 * It then sends the request asynchronously through the Firebase Performance OkHttp wrapper. The
 * mode is mapped to a header value, and the request is rebuilt only when that value is non-empty.
 */
package com.teltavik.bookreader.net.http

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 功能： 自定义缓存策略
 */
class CacheEngine(private val okHttpClient: OkHttpClient?, private val request: Request) {
    // 缓存有效期 60 * 60 * 24 * 30 秒
    private fun getMaxAgeValue(pre: String): String {
        return "$pre, $VALUE_MAX_AGE=2592000"
    }

    /**
     * Returns null and sends nothing when no client was given. Otherwise the call is enqueued and
     * returned, so the caller can cancel it.
     */
    fun enqueue(cacheMode: CacheMode?, callback: Callback): Call? {
        val call =
            okHttpClient?.newCall(setCacheMode(request, cacheMode))
        if (call != null) {
            FirebasePerfOkHttpClient.enqueue(call, callback)
        }
        return call
    }

    private fun setCacheMode(request: Request, cacheMode: CacheMode?): Request {
        val cacheControl = getCacheValue(cacheMode)
        // An empty value means no header is added, so a null mode sends the original request
        // unchanged.
        return if (cacheControl.isEmpty()) {
            request
        } else request.newBuilder()
            .addHeader(KEY_CACHE, cacheControl)
            .build()
    }

    private fun getCacheValue(cacheMode: CacheMode?): String {
        val cacheValue: String
        // For example, NET_AND_SAVE gives "net, max-age=2592000", CACHE_NET_DISTINCT gives
        // "distinct, max-age=2592000", and NO_CACHE gives "no-cache".
        cacheValue = when (cacheMode) {
            CacheMode.NO_CACHE -> VALUE_NO_CACHE
            CacheMode.NET_AND_SAVE -> getMaxAgeValue(VALUE_NET)
            CacheMode.CACHE_NET_DISTINCT -> getMaxAgeValue(VALUE_DISTINCT)
            null -> ""
        }
        return cacheValue
    }

    companion object {
        // 缓存 KEY
        const val KEY_CACHE = "Cache-Control-Jierain"

        // 不使用缓存
        const val VALUE_NO_CACHE = "no-cache"

        // 只使用缓存
        const val VALUE_FROM_CACHE = "only-if-cached"
        const val VALUE_DISTINCT = "distinct"
        const val VALUE_MAX_AGE = "max-age"
        const val VALUE_NET = "net"
    }
}
