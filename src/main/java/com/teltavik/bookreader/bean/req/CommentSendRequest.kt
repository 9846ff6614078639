package com.teltavik.bookreader.bean.req

/**
 * 发布评论
 */
data class CommentSendRequest(
    val bid: String?,
    val cid: String?,
    val replyUserId: String?,
    val replyDeviceId: String?,
    val parentId: String?,
    val content: String?
) : BaseRequest("comment/submit")
