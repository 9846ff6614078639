/*
 * Response envelope whose payload is a single UserIsSign value.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.UserIsSign

class UserIsSignResponse : BaseResponse<UserIsSign>()
