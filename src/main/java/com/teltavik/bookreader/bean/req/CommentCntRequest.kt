/*
 * Posts bid and cid to comment/count; either may be null.
 */
package com.teltavik.bookreader.bean.req

data class CommentCntRequest(
    private val bid : String?,
    private val cid : String?
) : BaseRequest("comment/count")
