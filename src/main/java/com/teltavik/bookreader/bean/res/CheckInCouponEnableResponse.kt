package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.CheckInCouponEnableBean

/**
 * 签到领取优惠券是否可用
 */
class CheckInCouponEnableResponse : BaseResponse<CheckInCouponEnableBean>()
