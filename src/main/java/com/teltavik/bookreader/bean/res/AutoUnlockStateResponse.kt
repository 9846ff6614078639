package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.AutoUnlockBean

/**
 * 自动解锁状态
 */
class AutoUnlockStateResponse : BaseResponse<AutoUnlockBean>()
