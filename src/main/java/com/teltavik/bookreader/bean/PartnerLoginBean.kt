/*
 * Describes one linked third-party account by user id, token, name and channel, all nullable.
 */
package com.teltavik.bookreader.bean

data class PartnerLoginBean(
    val userId: String?,
    val thirdToken: String?,
    val thirdName: String?,
    val thirdChannel: String?
)
