package com.teltavik.bookreader.bean.res

/**
 * boolean
 */
class BooleanResponse : BaseResponse<Boolean>()
