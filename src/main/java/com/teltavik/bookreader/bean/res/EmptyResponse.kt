/*
 * Response envelope typed Any, for calls where only code and message matter.
 */
package com.teltavik.bookreader.bean.res

class EmptyResponse : BaseResponse<Any>()
