package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.ListData
import com.teltavik.bookreader.bean.UsageHistoryBean

/**
 * 消耗历史
 */
class UsageHistoryResponse : BaseResponse<ListData<UsageHistoryBean>>()
