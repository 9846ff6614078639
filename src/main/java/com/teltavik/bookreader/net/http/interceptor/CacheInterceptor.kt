package com.teltavik.bookreader.net.http.interceptor

import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.net.http.CacheEngine
import com.teltavik.bookreader.net.http.HttpRequest
import java.io.File
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8

/**
 * Adds the signed headers to every request and honours the cache mode CacheEngine puts in the
 * private KEY_CACHE header, which is never sent: no value or "no-cache" goes to the network only;
 * "net" goes to the network and stores a successful body; "distinct" answers with the stored body
 * (marked "only-if-cached" in the KEY_CACHE response header, so HttpRequest fetches the network
 * copy next) when one younger than max-age exists, else behaves like "net".
 */
class CacheInterceptor private constructor() : Interceptor {

    private val cacheDir by lazy { File(BookApplication.instance.cacheDir, "http_cache") }

    override fun intercept(chain: Interceptor.Chain): Response {
        val cacheValue = chain.request().header(CacheEngine.KEY_CACHE).orEmpty()
        val unsigned = chain.request().newBuilder().removeHeader(CacheEngine.KEY_CACHE).build()
        val request = unsigned.newBuilder().headers(HttpRequest.getSignedHead(unsigned)).build()
        if (cacheValue.isEmpty() || cacheValue.startsWith(CacheEngine.VALUE_NO_CACHE)) {
            return chain.proceed(request)
        }

        val cacheFile = File(cacheDir, cacheKey(unsigned))
        if (cacheValue.startsWith(CacheEngine.VALUE_DISTINCT)) {
            val maxAgeMs = maxAge(cacheValue) * 1000
            if (cacheFile.isFile && System.currentTimeMillis() - cacheFile.lastModified() < maxAgeMs) {
                val cached = runCatching { cacheFile.readText() }.getOrNull()
                if (!cached.isNullOrEmpty()) {
                    return Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .header(CacheEngine.KEY_CACHE, CacheEngine.VALUE_FROM_CACHE)
                        .body(cached.toResponseBody(JSON_TYPE.toMediaTypeOrNull()))
                        .build()
                }
            }
        }

        val response = chain.proceed(request)
        val body = response.body
        if (!response.isSuccessful || body == null) return response
        val content = body.string()
        if (content.isNotEmpty()) {
            runCatching {
                cacheDir.mkdirs()
                cacheFile.writeText(content)
            }
        }
        return response.newBuilder().body(content.toResponseBody(body.contentType())).build()
    }

    /**
     * Seconds of "max-age=N" in the header value, 0 when absent.
     */
    private fun maxAge(cacheValue: String): Long {
        return cacheValue.substringAfter("${CacheEngine.VALUE_MAX_AGE}=", "")
            .takeWhile { it.isDigit() }.toLongOrNull() ?: 0L
    }

    private fun cacheKey(request: Request): String {
        return "${request.method} ${request.url} ${getRequestBody(request)}".encodeUtf8().md5().hex()
    }

    companion object {
        private const val JSON_TYPE = "application/json;charset=utf-8"

        val default by lazy { CacheInterceptor() }

        /**
         * The request body as text, "" when there is none or it cannot be read.
         */
        fun getRequestBody(request: Request): String {
            val body = request.body ?: return ""
            return try {
                val buffer = Buffer()
                body.writeTo(buffer)
                buffer.readUtf8()
            } catch (e: IOException) {
                ""
            }
        }
    }
}
