package com.teltavik.bookreader.base

/**
 * Two records are equal when bookId matches; other fields are ignored.
 */
class AddLibraryRecordBean {
    override fun equals(other: Any?): Boolean {
        val bean = other as AddLibraryRecordBean
        return bookId == bean.bookId
    }

    var showDialogCount = 0
    var bookId: String? = null
    var hasAddLibrary = false
}
