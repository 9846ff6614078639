/*
 * Posts a non-null integer comment id to comment/delete.
 */
package com.teltavik.bookreader.bean.req

data class CommentDeleteRequest(
    private val commentId : Int
) : BaseRequest("comment/delete")
