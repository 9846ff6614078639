/*
 * Tests shared helpers: the tap throttle on views, the login session kept across a restart, SHA-1
 * output, day differences counted by calendar day, and measuring and clearing the cache folder.
 * restart empties two static preference caches by reflection, so later reads go back to stored
 * preferences.
 */
package com.teltavik.bookreader.util

import android.os.Looper
import android.view.View
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.UserBean
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.ktx.setOnTapCallback
import java.io.File
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The shared helpers the screens rest on. */
class UtilRulesTest : AppTest() {

    private val app get() = BookApplication.instance

    @Test
    fun repeatedTapsOnOneViewAreDropped() {
        val button = View(app)
        var taps = 0
        // Two clicks with no time passing on the main looper count as one tap.
        button.setOnTapCallback { taps++ }
        button.performClick()
        button.performClick()
        assertEquals(1, taps)
        // another view is not held back
        assertTrue(View(app).isSingleTap())

        // Moving the main looper clock 600 ms on lets the next click through, so the hold is
        // shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        button.performClick()
        assertEquals(2, taps)
    }

    /** A new process: the preference caches are gone and the session is read back from storage. */
    private fun restart() {
        // SPUtils keeps a static map of instances; clearing it makes new ones read storage again.
        SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        // ContextImpl's static preferences cache is cleared the same way; the ?. keeps this from
        // failing when that cache was never made.
        Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>?)?.clear() }
    }

    @Test
    fun loginIsKeptAcrossARestartUntilLogout() {
        LoginUtils.saveToken("token-1")
        LoginUtils.saveUserInfo(UserBean(null, "u1", "mira@example.com", "Mira"))
        restart()
        // After the restart the token and user can only come from stored preferences.
        assertTrue(LoginUtils.isLogin())
        assertEquals("token-1", LoginUtils.token)
        assertEquals("Mira", LoginUtils.getUser()?.nickname)

        LoginUtils.logout()
        restart()
        assertFalse(LoginUtils.isLogin())
        // After logout and a restart no user is read back.
        assertNull(LoginUtils.getUser())
    }

    @Test
    fun sha1IsLowercaseHex() {
        // The digest comes out as 40 lowercase hex digits, one pair per byte of the 160-bit
        // result.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", ShaUtils.sha1("abc"))
    }

    @Test
    fun daysBetweenAreCalendarDays() {
        // Builds a time on a fixed day moved back by daysAgo days; a negative daysAgo moves it
        // forward.
        fun at(daysAgo: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
            set(2026, Calendar.MARCH, 10, hour, minute, 0)
            add(Calendar.DAY_OF_MONTH, -daysAgo)
        }.timeInMillis
        val now = at(0, 0, 10)
        // Both times fall on the same day, nine minutes apart, so the answer is 0.
        assertEquals(0, TimeUtil.compareDateMoreOneDay(now, at(0, 0, 1)))
        // twenty minutes earlier, but yesterday
        assertEquals(1, TimeUtil.compareDateMoreOneDay(now, at(1, 23, 50)))
        // Three days earlier at noon counts as 3 whatever the hour.
        assertEquals(3, TimeUtil.compareDateMoreOneDay(now, at(3, 12, 0)))
        // A time on the next day gives -1, so the result is signed.
        assertEquals(-1, TimeUtil.compareDateMoreOneDay(now, at(-1, 8, 0)))
    }

    @Test
    fun cacheFolderIsMeasuredAndCleared() {
        val cache = app.cacheDir
        File(cache, "chapters/b1").mkdirs()
        File(cache, "chapters/b1/1.nb").writeBytes(ByteArray(2048))
        File(cache, "cover.jpg").writeBytes(ByteArray(1024))
        // 2048 bytes in a nested file plus 1024 at the top make 3072 bytes, shown as 3.0KB, so
        // subfolders are counted.
        assertEquals("3.0KB", DataCleanManager.getCacheSize(app))

        var done = false
        // The callback sets done when clearing finishes; the folder must then be empty and the
        // size read 0KB.
        DataCleanManager.clearCaches(app, listOf(cache.absolutePath), false) { done = true }
        waitUntil { done }
        assertEquals(0, cache.listFiles()!!.size)
        assertEquals("0KB", DataCleanManager.getCacheSize(app))
    }
}
