/*
 * Groups nullable page, lastPage, bid, cid and bookTitle strings into one value.
 */
package com.teltavik.bookreader.bean.event

data class PayEventBean(
    val page: String?,
    val bid: String?,
    val cid: String?,
    val bookTitle: String?,
    val lastPage: String?
)
