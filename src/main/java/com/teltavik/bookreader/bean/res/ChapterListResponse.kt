package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.ListData

/**
 * 章节列表
 */
class ChapterListResponse : BaseResponse<ListData<BookChapterBean>>()
