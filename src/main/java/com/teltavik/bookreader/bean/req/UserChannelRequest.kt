package com.teltavik.bookreader.bean.req

/**
 * description:  request for user channel
 */
@Suppress("UNUSED")
data class UserChannelRequest(
    val deeplink: String?,
) : BaseRequest("user/user_channel")
