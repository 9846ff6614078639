/*
 * Holds a book's discount status and loseTime, keyed by bid, with all fields nullable.
 */
package com.teltavik.bookreader.bean

data class BookDiscountBean(
    val bid: String?,
    val status: Boolean?,
    val loseTime: Long?,
)
