/*
 * Pages comment/list by bid, cid, pageNum and pageSize, plus an optional nullable parentId.
 */
package com.teltavik.bookreader.bean.req

data class CommentListRequest(
    private val bid : String?,
    private val cid : String?,
    private val pageNum: Int,
    private val pageSize: Int,
    private val parentId : Int?
) : BaseRequest("comment/list")
