package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.CommentBean

/**
 * 发送评论
 */
class CommentSendResponse : BaseResponse<CommentBean>()
