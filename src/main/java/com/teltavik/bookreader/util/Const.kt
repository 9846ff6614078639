package com.teltavik.bookreader.util

import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication

object Const {

    object ResponseCode {
        /**
         * Shown when a response body cannot be read.
         */
        val TIME_OUT_TIP: String
            get() = BookApplication.instance.getString(R.string.net_error_time_out)

        const val fileNotFind_ERROR = "File not found"

        /**
         * Message for a transport failure code from HttpRequest (505 empty body, 506 timeout,
         * 507 no connection, -10 other IO error, -11 missing upload file) or an HTTP status.
         */
        fun getErrorMsg(code: Int): String {
            val res = when (code) {
                505 -> R.string.net_error_none
                506 -> R.string.net_error_time_out
                507 -> R.string.net_error_not_connect
                -11 -> return fileNotFind_ERROR
                404 -> R.string.net_error_404
                else -> R.string.net_error_request
            }
            return BookApplication.instance.getString(res)
        }
    }
}
