/*
 * Carries one banner's image, jump URL, position and type, with every field nullable.
 */
package com.teltavik.bookreader.bean

data class BannerBean(
    val id: String?,
    val image: String?,
    val jumpUrl: String?,
    val position: String?,
    val type: String?
)
