/*
 * Gates logcat output at debug, info and error levels; the flag is read on every call, so changes
 * take effect at once.
 */
package com.teltavik.bookreader.util

import android.util.Log
import com.teltavik.bookreader.base.BookApplication

/**
 * Writes to logcat only while BookApplication.isLogOpen is on.
 */
object LogUtil {
    fun d(tag: String, msg: String) {
        if (BookApplication.isLogOpen) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (BookApplication.isLogOpen) Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        if (BookApplication.isLogOpen) Log.e(tag, msg)
    }
}
