package com.teltavik.bookreader.util

import java.io.File

/**
 * Chapter text cache: one file per chapter at BOOK_CACHE_PATH + bookId/chapterId.nb, the path
 * ReaderParagraphEngine reads.
 */
class BookManager private constructor() {
    companion object {

        private fun getChapterPath(bookId: String?, chapterId: String?): String {
            return Config.BOOK_CACHE_PATH + bookId + File.separator + chapterId + FileUtils.SUFFIX_NB
        }

        /**
         * Creates the folder and an empty file when missing.
         */
        @JvmStatic
        fun getBookFile(bookId: String?, chapterId: String?): File {
            return FileUtils.getFile(getChapterPath(bookId, chapterId))
        }

        @JvmStatic
        fun isChapterCached(bookId: String?, chapterId: String?): Boolean {
            if (bookId.isNullOrEmpty() || chapterId.isNullOrEmpty()) return false
            return File(getChapterPath(bookId, chapterId)).exists()
        }
    }
}
