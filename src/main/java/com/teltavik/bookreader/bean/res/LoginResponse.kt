package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.LoginBean

/**
 * 登录实体类
 */
class LoginResponse : BaseResponse<LoginBean>()
