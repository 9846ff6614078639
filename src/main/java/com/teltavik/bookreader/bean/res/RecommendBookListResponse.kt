package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.RecommendBookListBean

/**
 * 推荐列表
 */
class RecommendBookListResponse : BaseResponse<RecommendBookListBean>()
