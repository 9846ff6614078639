package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.ListData

/**
 * 小说列表
 */
class BookListMoreResponse : BaseResponse<ListData<BookBean>>()
