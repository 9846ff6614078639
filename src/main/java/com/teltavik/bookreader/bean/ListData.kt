/*
 * Generic list holding rows of any bean type with a total count, both nullable.
 */
package com.teltavik.bookreader.bean

data class ListData<Bean>(
    val total: Int?,
    val rows: List<Bean>?
)
