package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.ListData
import com.teltavik.bookreader.bean.TopUpBean

/**
 * 支付配置
 */
class PayConfigResponse : BaseResponse<ListData<TopUpBean>>()
