package com.teltavik.bookreader.bean.req

/**
 *    现金奖励--领取奖励
 * @param type 奖励类型
 */
class RewardsGetRequest(private val readTime: Int? = 0, private val type: Int) : BaseRequest(
    "/activity/draw"
    , "https://api.bookhub.example/api", outTime = 1
)
