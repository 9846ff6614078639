/*
 * Per-book record whose equality and hash depend only on bookId, so hashed collections keep one
 * record per book.
 */
package com.teltavik.bookreader.base

class AddLibraryRecordBean {
    override fun equals(other: Any?): Boolean {
        val bean = other as AddLibraryRecordBean
        return bookId == bean.bookId
    }

    override fun hashCode(): Int {
        return bookId?.hashCode() ?: 0
    }

    var showDialogCount = 0
    var bookId: String? = null
    var hasAddLibrary = false
}
