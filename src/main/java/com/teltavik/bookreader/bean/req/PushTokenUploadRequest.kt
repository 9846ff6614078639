package com.teltavik.bookreader.bean.req

/**
 * 上传推送token
 */
data class PushTokenUploadRequest(
    private val deviceId: String?,
    private val registraToken: String?
) : BaseRequest("user/register_fireBase")
