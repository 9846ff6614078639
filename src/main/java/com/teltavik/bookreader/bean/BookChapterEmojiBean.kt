/*
 * Holds a chapter emoji count; isSameData matches entries by cid, order and type and ignores the
 * mutable num.
 */
package com.teltavik.bookreader.bean

data class BookChapterEmojiBean(

    val cid: String?,
    val order: String?,
    val type: Int?,
    var num: Int
) {
    fun isSameData(other: BookChapterEmojiBean?): Boolean {
        return this.cid == other?.cid && this.order == other?.order && this.type== other?.type
    }
}
