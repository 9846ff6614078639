package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.AutoUnlockBean
import com.teltavik.bookreader.bean.ListData

/**
 * 自动解锁书籍列表
 */
class AutoUnlockListResponse : BaseResponse<ListData<AutoUnlockBean>>()
