/*
 * Generic paged list with records of any bean type plus total, page number and page size, all
 * nullable.
 */
package com.teltavik.bookreader.bean

data class ListRecordsData<Bean>(
    val total: Int?,
    val pageNum: Int?,
    val pageSize: Int?,
    val records: List<Bean>?
)
