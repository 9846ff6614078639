/*
 * Check-in coupon state: a fill flag, a message and a fill count that defaults to 0.
 */
package com.teltavik.bookreader.bean

data class CheckInCouponEnableBean(
    val fillStatus: Boolean,
    val message: String?,
    val fillNum: Int = 0,
)
