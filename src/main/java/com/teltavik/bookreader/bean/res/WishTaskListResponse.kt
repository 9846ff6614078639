package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.wish.WishTaskBean

/**
 * 许愿任务列表
 */
class WishTaskListResponse : BaseResponse<List<WishTaskBean>>()
