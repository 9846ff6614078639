package com.teltavik.bookreader.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtil {
    const val FORMAT_DAY = "yyyy-MM-dd"
    const val FORMAT_MINUTE = "yyyy-MM-dd HH:mm"

    /**
     * The local-time text of a millisecond time; null for a null time.
     */
    @JvmStatic
    fun timeFormat(time: Long?, pattern: String): String? {
        time ?: return null
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }

    /**
     * True in the first two seconds after local midnight. The reading timer asks once a second,
     * so each new day is seen once or twice.
     */
    @JvmStatic
    fun isZeroTime(): Boolean {
        val c = Calendar.getInstance()
        return c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) < 2
    }

    /**
     * Local calendar days from then to now: 0 on the same day, 1 from yesterday (however late),
     * negative when then is after now.
     */
    @JvmStatic
    fun compareDateMoreOneDay(now: Long, then: Long): Int {
        return (localDay(now) - localDay(then)).toInt()
    }

    private fun localDay(time: Long): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        val offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)
        return Math.floorDiv(time + offset, TimeUnit.DAYS.toMillis(1))
    }
}
