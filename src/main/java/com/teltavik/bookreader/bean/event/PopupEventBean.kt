package com.teltavik.bookreader.bean.event

import com.teltavik.bookreader.event.EventPage

/**
 * 页面弹框埋点参数封装
 */
data class PopupEventBean(
    val page: EventPage?,
    val lastPage: EventPage?,
    val bid: String?,
    val cid: String?,
    val bookTitle: String?
)
