package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.RewardsActivityStatusBean

/**
 * 活动状态列表
 */
class RewardsActivityStatusResponse : BaseResponse<List<RewardsActivityStatusBean>>()
