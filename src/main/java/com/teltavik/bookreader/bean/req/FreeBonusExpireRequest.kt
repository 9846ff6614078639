package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.net.http.CacheMode

/**
 * 到期的免费金币
 */
class FreeBonusExpireRequest(
    cacheMode: CacheMode = CacheMode.NO_CACHE
) : BaseRequest("wallet/free/coin/expire/time/remind/v1", cacheMode = cacheMode)
