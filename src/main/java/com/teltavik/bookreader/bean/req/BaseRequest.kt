package com.teltavik.bookreader.bean.req

import com.google.gson.annotations.Expose
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.HttpParam

/**
 * Subclasses inherit no caching, method HTTP_METHOD_POST and a non-form body unless overridden.
 */
open class BaseRequest(
    @Expose val subUrl: String?,
    @Expose val baseUrl: String = "https://api.bookapp.example/api/gf/",
    @Expose val cacheMode: CacheMode = CacheMode.NO_CACHE,
    @Expose val method: Int = HttpParam.HTTP_METHOD_POST,
    @Expose val formBody: Boolean = false,
    @Expose val outTime: Int = 0
)
