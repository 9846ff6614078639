/*
 * Checks that settings hold when a screen is built again. The check-in reminder is read back from
 * the server after the local flag is reset. The content preference toggle is kept. Clearing
 * downloaded chapters empties the book cache folder. The feedback page's log upload reaches the
 * server with a file. Each test drives the activities through Robolectric and waits on what the
 * screen or server shows.
 */
package com.teltavik.bookreader.page.setting

import android.view.View
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.R
import com.teltavik.bookreader.engine.NotificationEngine
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.page.clear_cache.ClearCacheActivity
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.page.feedback.UploadLogActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.util.Config
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {

    @Test
    fun checkInReminderSwitchedOffIsSavedOnTheServer() {
        val first = Robolectric.buildActivity(NotificationActivity::class.java).setup()
        val switch = first.get().findViewById<View>(R.id.iv_switch_check_in)
        // The switch is selected once the screen has loaded its state, so the click turns it off.
        waitUntil { switch.isSelected }
        switch.performClick()
        waitUntil { !switch.isSelected }
        // The first screen goes through pause, stop and destroy, so any saving done on leaving
        // runs before the second screen is built.
        first.pause().stop().destroy()

        // the device's own copy is lost (a reinstall): the new screen shows the server's value
        NotificationEngine.checkInState = true
        val again = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        waitUntil { !again.findViewById<View>(R.id.iv_switch_check_in).isSelected }
        // The favorite switch was not touched and stays selected, so only the check-in setting
        // changed.
        assertTrue(again.findViewById<View>(R.id.iv_switch_favorite).isSelected)
    }

    @Test
    fun contentPreferenceIsKept() {
        val first = Robolectric.buildActivity(PreferenceActivity::class.java).setup()
        // The starting state is read, not assumed, so the test holds whatever value is stored.
        val before = first.get().findViewById<View>(R.id.iv_teenager).isSelected
        first.get().findViewById<View>(R.id.iv_teenager).performClick()
        first.pause().stop().destroy()
        val again = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        // The rebuilt screen must show the opposite of the starting value.
        assertEquals(!before, again.findViewById<View>(R.id.iv_teenager).isSelected)
    }

    @Test
    fun clearingDownloadedChaptersEmptiesTheChapterCache() {
        // A chapter is saved through the repository so the cache folder holds at least one file
        // before clearing.
        BookRepository.getInstance().saveChapterInfo("1001", "c1", "<p>Chapter one</p>")
        val books = File(Config.BOOK_CACHE_PATH)
        assertTrue(books.walk().any { it.isFile })
        val page = Robolectric.buildActivity(ClearCacheActivity::class.java).setup().get()
        // Only the downloaded-chapters option is chosen before the clear button; the test then
        // waits until no file is left anywhere under the cache path.
        page.findViewById<View>(R.id.radio_clear_downloaded_chapters).performClick()
        page.findViewById<View>(R.id.tv_clear).performClick()
        waitUntil { books.walk().none { it.isFile } }
    }

    @Test
    fun logUploadFromTheFeedbackPageSendsTheZip() {
        val app = RuntimeEnvironment.getApplication()
        FeedbackActivity.start(app, "profile", EventPage.UserCenter)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        feedback.findViewById<View>(R.id.iv_tool).performClick()
        val page = Robolectric.buildActivity(UploadLogActivity::class.java, shadowOf(feedback).nextStartedActivity).setup().get()
        page.findViewById<View>(R.id.tv_done).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == page.getString(R.string.tip_upload_success) }
        // single fails unless exactly one upload request reached the server, and its file field
        // must be positive.
        val sent = server.received("event/userLogUpload").single().asJsonObject
        assertTrue(sent["file"].asInt > 0)
    }
}
