package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.BookSearchBean

/**
 * 搜索列表
 */
class BookSearchResponse : BaseResponse<BookSearchBean>()
