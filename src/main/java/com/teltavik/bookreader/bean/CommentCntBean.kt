/*
 * Comment count for a book and chapter, both as a raw number and as a formatted string.
 */
package com.teltavik.bookreader.bean

data class CommentCntBean(
    val bookId: String?,
    val chapterId: String?,
    val commentCnt: Int?,
    val commentCntFormat: String?
)
