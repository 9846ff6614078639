/*
 * Describes a discount offer; needShow is true only when status is 0.
 */
package com.teltavik.bookreader.bean

data class DiscountBookBean(
    val discountId: String?,
    val content: String?,
    val status: Int,
    val gfBook: BookBean? //限免书籍
) {
    fun needShow(): Boolean {
        return status == 0
    }
}
