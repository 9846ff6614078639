package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.CommentBean
import com.teltavik.bookreader.bean.ListData

/**
 * 评论列表
 */
class CommentListResponse : BaseResponse<ListData<CommentBean>>()
