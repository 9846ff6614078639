/*
 * A comment with content, author, optional reply user, reply count and a nested latest reply.
 */
package com.teltavik.bookreader.bean

data class CommentBean(
    val id: String?,
    val bid: String?,
    val cid: String?,
    val replyUserId: String?,
    val replyDeviceId: String?,
    val parentId: String?,
    val content: String?,
    val createTime: String?,
    var isDelete: Int?,
    val author: CommentUserBean,
    val replyUser: CommentUserBean?,
    var replyCnt: Int?,
    var lastReply: CommentBean?,
){

    /**
     * Declared in the body, so it is outside the generated equals, hashCode, toString and copy.
     */
    var isParentDelete = false
}
