/*
 * Pairs an expiry date-time kept as a string with a count; neither may be null.
 */
package com.teltavik.bookreader.bean

data class FreeBonusExpireBean(
    val expireDateTime: String,
    val count: Long
)
