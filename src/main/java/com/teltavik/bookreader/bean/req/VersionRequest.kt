package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.net.http.CacheMode

/**
 * description: check version request
 */
@Suppress("UNUSED")
class VersionRequest(
    val code: String = "43",
    subUrl: String? = "version/checkVersion",
    cacheMode: CacheMode = CacheMode.NO_CACHE,
) : BaseRequest(
    subUrl = subUrl,
    formBody = true,
    cacheMode = cacheMode,
)
