package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.VersionBean

/**
 * 版本信息
 */
class VersionResponse : BaseResponse<VersionBean>()
