/*
 * Fetches one position's banner list by GET, with cache mode CACHE_NET_DISTINCT.
 */
package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.HttpParam

/**
 * The position goes into the sub-URL query string, not a field.
 */
class BannerRequest(position: Int) : BaseRequest(
    "banner/showBannerList?position=$position",
    cacheMode = CacheMode.CACHE_NET_DISTINCT,
    method = HttpParam.HTTP_METHOD_GET
)
