/*
 * Immutable data class of nullable wish task values; callers must handle null for each property.
 */
package com.teltavik.bookreader.bean.wish

data class WishTaskBean(
    val id: String?,
    val message: String?,
    val drawStatus: Int?,
    val num: Int?,
    val type: Int?,
)
