package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.ListData
import com.teltavik.bookreader.bean.PartnerLoginBean

/**
 * 合作方登录信息
 */
class PartnerLoginInfoResponse : BaseResponse<ListData<PartnerLoginBean>>()
