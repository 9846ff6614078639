package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.net.http.CacheMode

/**
 * @param pageNum    页数         不传默认为1
 * @param pageSize   一页条目数   不传默认为20条
 * @param subUrl     地址后缀
 * @param baseUrl    基础url
 */
class EmptyPageRequest(
    val pageNum: Int = 1,
    val pageSize: Int = 20,
    subUrl: String?,
    baseUrl: String = "https://api.bookhub.example/api/gf/",
    cacheMode: CacheMode = CacheMode.NO_CACHE
) : BaseRequest(
    subUrl,
    baseUrl,
    cacheMode
)
