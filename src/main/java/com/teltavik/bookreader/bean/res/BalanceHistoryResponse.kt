package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.BalanceHistoryBean
import com.teltavik.bookreader.bean.ListData

/**
 * 余额变动列表
 */
class BalanceHistoryResponse : BaseResponse<ListData<BalanceHistoryBean>>()
