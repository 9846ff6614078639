/*
 * One record of coin usage tied to a book chapter; createTimeLong is required while isTrail
 * defaults to false.
 */
package com.teltavik.bookreader.bean

data class UsageHistoryBean(
    val id: String?,
    val recordType: Int?,
    val coinType: String?,
    val optQuantity: Int?,
    val optType: Int?,
    val bookId: String?,
    val bookName: String?,
    val chapterId: String?,
    val chapterName: String?,
    val chapterOrder: String?,
    val createTime: String?,
    val createTimeLong: Long,
    val isTrail: Boolean = false
)
