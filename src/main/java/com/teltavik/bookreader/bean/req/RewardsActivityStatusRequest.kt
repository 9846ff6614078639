package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.net.http.CacheMode

/**
 *    现金奖励--获取当前活动
 */
class RewardsActivityStatusRequest(type: Int) : BaseRequest(
    "/activity/showActivityList/v4?type=$type"
    , "https://api.bookhub.example/api", cacheMode = CacheMode.NO_CACHE, outTime = 0
)
