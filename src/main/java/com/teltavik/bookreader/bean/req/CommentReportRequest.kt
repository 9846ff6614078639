/*
 * Posts an integer comment id and source value to comment/report.
 */
package com.teltavik.bookreader.bean.req

data class CommentReportRequest(
    private val commentId: Int,
    private val source: Int
) : BaseRequest("comment/report")
