/*
 * Keeps one in-memory, process-wide record per book id, holding a dialog show count and whether
 * the book was added to the library. The single instance is created lazily under a lock. Each
 * method scans addLibraryData linearly and acts on the first record whose bookId matches. The two
 * setters append a record only when no match exists, so through these methods each id gets at most
 * one record.
 */
package com.teltavik.bookreader.instance

import com.teltavik.bookreader.base.AddLibraryRecordBean
import kotlin.LazyThreadSafetyMode

class AddLibraryHelper private constructor() {

    companion object {
        val instance: AddLibraryHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AddLibraryHelper()
        }
    }

    var addLibraryData = mutableListOf<AddLibraryRecordBean>()

    fun addShowCount(bookId: String) {
        addLibraryData.forEach {
            if (it.bookId == bookId) {
                // This return sits inside the inlined forEach, so it exits addShowCount itself and
                // no duplicate record is appended.
                it.showDialogCount++
                return
            }
        }
        val bean = AddLibraryRecordBean()
        bean.showDialogCount++
        bean.bookId = bookId
        addLibraryData.add(bean)
    }

    fun getShowCount(bookId: String): Int {
        addLibraryData.forEach {
            if (it.bookId == bookId) {
                return it.showDialogCount
            }
        }
        // An id with no record reads as 0, and getShowCount never creates a record.
        return 0
    }

    fun setHasAddedLibrary(bookId: String) {
        addLibraryData.forEach {
            if (it.bookId == bookId) {
                it.hasAddLibrary = true
                return
            }
        }
        val bean = AddLibraryRecordBean()
        bean.hasAddLibrary = true
        bean.bookId = bookId
        addLibraryData.add(bean)
    }

    fun isHasAddedLibrary(bookId: String): Boolean {
        addLibraryData.forEach {
            if (it.bookId == bookId) {
                return it.hasAddLibrary
            }
        }
        return false
    }

}
