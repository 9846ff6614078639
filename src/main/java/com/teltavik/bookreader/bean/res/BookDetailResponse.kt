package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.BookBean

/**
 * 小说详情
 */
class BookDetailResponse : BaseResponse<BookBean>()
