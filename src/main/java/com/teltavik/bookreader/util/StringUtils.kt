package com.teltavik.bookreader.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtils {
    /**
     * Local time text of a millisecond time; ASCII digits, since the text is stored and sent.
     */
    fun dateConvert(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.US).format(Date(time))
    }
}
