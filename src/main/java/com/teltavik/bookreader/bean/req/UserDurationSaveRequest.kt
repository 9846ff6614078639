package com.teltavik.bookreader.bean.req

/**
 * description: request for saving user reading duration
 */
@Suppress("UNUSED")
data class UserDurationSaveRequest(

    private val beginTime: Long?,
    private val endTime: Long?,

    ) : BaseRequest("userDuration/saveUserDuration")
