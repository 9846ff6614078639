package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.UserBean

/**
 * 获取用戸详情
 */
class UserResponse(
    code: Int = -1,
    msg: String? = "",
    data: UserBean? = null
) : BaseResponse<UserBean>(code, msg, data)
