package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.EeaBean

/**
 * eea
 */
class EeaResponse : BaseResponse<EeaBean>()
