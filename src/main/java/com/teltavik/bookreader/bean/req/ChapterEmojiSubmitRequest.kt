/*
 * Posts a whole list of chapter emoji beans in one request.
 */
package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.bean.BookChapterEmojiBean

data class ChapterEmojiSubmitRequest(
    private val list: List<BookChapterEmojiBean>
) : BaseRequest("book/chapterExpression")
