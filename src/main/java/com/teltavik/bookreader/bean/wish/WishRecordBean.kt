/*
 * Immutable data class of nullable wish record values; callers must null-check every property
 * before use.
 */
package com.teltavik.bookreader.bean.wish

data class WishRecordBean(
    val type: Int?,
    val createTimeLong: Long?,
    val num: Int?,
    val useNum: Int?,
    val title: String?,
    val rate: Int?,
    val time: Int?,
    val bid: String?,
)
