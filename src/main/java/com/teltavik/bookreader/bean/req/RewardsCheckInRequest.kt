package com.teltavik.bookreader.bean.req

/**
 *    现金奖励--签到
 */
class RewardsCheckInRequest : BaseRequest(
    "/activity/userSign/v1"
    , "https://api.bookhub.example/api", outTime = 1
)
