/*
 * Optional top-up option paired with a status defaulting to 0.
 */
package com.teltavik.bookreader.bean

data class TopUpDiscountBean(
    val gfRechargeStep: TopUpBean? = null,
    val status: Int = 0
)
