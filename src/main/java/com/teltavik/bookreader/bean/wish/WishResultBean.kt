/*
 * Immutable data class of nullable wish result values; every property may be null, including both
 * titles.
 */
package com.teltavik.bookreader.bean.wish

data class WishResultBean(
    val title: String?,
    val title1: String?,
    val desc: String?,
    val type: Int?,
    val bonus: Int?,
    val num: Int?,
    val bid: String?,
    val bookTitle: String?,
)
