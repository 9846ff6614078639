package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.UserBlockBean

/**
 * 用戸状态
 */
class UserBlockResponse : BaseResponse<UserBlockBean>()
