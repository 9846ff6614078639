package com.teltavik.bookreader.bean.res

/**
 * string
 */
class StringResponse : BaseResponse<String>()
