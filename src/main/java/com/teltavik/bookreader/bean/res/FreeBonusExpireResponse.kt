package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.FreeBonusExpireBean

/**
 * 免费金币过期时间
 */
class FreeBonusExpireResponse : BaseResponse<FreeBonusExpireBean>()
