package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.SearchRecommendData

/**
 * 随机热搜词
 */
class SearchRecommendResponse : BaseResponse<SearchRecommendData>()
