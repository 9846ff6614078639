package com.teltavik.bookreader.bean.req

/**
 * 邮箱登录
 */
class LoginEmailRequest(
    private val email: String?,
    private val password: String?
) : BaseRequest("user/login")
