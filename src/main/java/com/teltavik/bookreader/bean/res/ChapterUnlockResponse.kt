package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.ChapterUnlockBean

/**
 * 需要解锁的章节列表
 */
class ChapterUnlockResponse : BaseResponse<ChapterUnlockBean>()
