package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.CommentCntBean

/**
 * comment点赞
 */
class CommentCntResponse : BaseResponse<CommentCntBean>()
