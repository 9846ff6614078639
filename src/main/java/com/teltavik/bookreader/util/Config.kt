package com.teltavik.bookreader.util

import com.teltavik.bookreader.R
import java.io.File

class Config private constructor() {
    companion object {
        /**
         * Folder of the cached chapter files, "<internal cache>/book_cache/" (the folder that the
         * clear-cache screen empties for downloaded chapters); it ends with a separator.
         */
        val BOOK_CACHE_PATH: String
            get() = FileUtils.getInnerCachePath() + File.separator + "book_cache" + File.separator

        /**
         * The bundled avatars; a user's photo holding a number is an index into this array.
         */
        val PROFILE_PHOTOS = intArrayOf(
            R.mipmap.ic_profile_photo_0,
            R.mipmap.ic_profile_photo_1,
            R.mipmap.ic_profile_photo_2,
            R.mipmap.ic_profile_photo_3,
            R.mipmap.ic_profile_photo_4,
            R.mipmap.ic_profile_photo_5,
            R.mipmap.ic_profile_photo_6,
            R.mipmap.ic_profile_photo_7,
            R.mipmap.ic_profile_photo_8,
            R.mipmap.ic_profile_photo_9,
            R.mipmap.ic_profile_photo_10,
            R.mipmap.ic_profile_photo_11
        )
    }
}
