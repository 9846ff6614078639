package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.BannerBean

/**
 * banner
 */
class BannerResponse : BaseResponse<List<BannerBean>>()
