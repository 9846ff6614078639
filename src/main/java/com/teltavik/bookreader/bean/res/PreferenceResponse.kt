/*
 * Response envelope whose payload is a single PreferenceBean.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.PreferenceBean

class PreferenceResponse : BaseResponse<PreferenceBean>()
