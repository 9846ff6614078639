package com.teltavik.bookreader.page.read

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.net.http.Http
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

class ReaderTest : AppTest() {

    /** Robolectric starts no content provider: these three start the SDKs and the app's initializers. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.teltavik.bookreader.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.teltavik.bookreader.FacebookInitProvider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.teltavik.bookreader.androidx-startup")
    }

    private fun book(id: String): BookBean {
        var book: BookBean? = null
        Http.post(BookDetailRequest(id), BookDetailResponse::class.java) { book = it.data }
        waitUntil { book != null }
        return book!!
    }

    private fun open(id: String, chapter: Int = -1): ActivityController<ReadActivity> {
        val app = RuntimeEnvironment.getApplication()
        ReadActivity.start(app, book(id), chapter, EventPage.BookDetail)
        return Robolectric.buildActivity(ReadActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private val ReadActivity.list get() = findViewById<RecyclerView>(R.id.rc_read_scroll)

    private fun ReadActivity.shownText(): String =
        adapter.data.joinToString("\n") { it.lines.joinToString("") }

    /** A finger drag up the list (reading on): down, moves past the touch slop, up. */
    private fun ReadActivity.dragUp() {
        val t = SystemClock.uptimeMillis()
        val x = list.width / 2f
        val y = list.height * 0.8f
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..5) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * list.height * 0.1f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - list.height * 0.5f, 0))
    }

    @Test
    fun openingABookShowsItsFirstChapterInTheScrollList() {
        val reader = open("1001", 0).get()
        waitUntil { reader.adapter.data.isNotEmpty() }
        assertTrue(reader.list.isShown)
        assertTrue(reader.shownText(), reader.shownText().contains("The fog came in early"))
    }

    @Test
    @Config(qualifiers = "w240dp-h200dp-mdpi")
    fun theNextPageAndTheNextChapterFollowInTheList() {
        val reader = open("1001", 0).get()
        waitUntil { reader.adapter.data.size >= 2 }
        waitUntil {
            reader.dragUp()
            reader.adapter.data.any { it.chapterPosition == 1 }
        }
        val shown = reader.adapter.data.map { it.chapterPosition to it.position }
        val pagesOfFirst = reader.mPageLoader!!.getPageCount(0)
        assertTrue(pagesOfFirst >= 2)
        assertEquals((0 until pagesOfFirst).map { 0 to it } + (1 to 0), shown.take(pagesOfFirst + 1))
        assertTrue(reader.shownText().contains("The key was small"))
    }

    @Test
    fun aPricedChapterIsUnlockedWithCoinsFromTheWallet() {
        val reader = open("1001", 2).get()
        val unlockView = reader.findViewById<View>(R.id.unlock_view)
        waitUntil { unlockView.isShown && WalletEngine.getWallet()?.total == 50 }
        unlockView.findViewById<View>(R.id.iv_auto_unlock).performClick()
        unlockView.findViewById<View>(R.id.tv_btn).performClick()
        waitUntil { reader.shownText().contains("She did not sleep") }
        assertEquals(35, WalletEngine.getWallet()?.total)
    }

    @Test
    @Config(qualifiers = "w240dp-h200dp-mdpi")
    fun theSettingDialogTextSizeChangesThePageCount() {
        val reader = open("1001", 0).get()
        waitUntil { reader.adapter.data.isNotEmpty() }
        reader.list.getChildAt(0).performClick()
        reader.findViewById<View>(R.id.iv_setting).performClick()
        waitUntil { reader.settingDialog.isResumed }
        val seekBar = reader.settingDialog.requireView().findViewById<SeekBar>(R.id.sb_text)
        fun slideTo(progress: Int): Int {
            seekBar.progress = progress
            shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
            return reader.mPageLoader!!.getPageCount()
        }
        val small = slideTo(0)
        val large = slideTo(100)
        assertTrue("$small -> $large", large > small)
    }

    @Test
    @Config(qualifiers = "w240dp-h200dp-mdpi")
    fun leavingAndReopeningReturnsToTheSamePage() {
        val first = open("1001", 0)
        val reader = first.get()
        waitUntil { reader.adapter.data.isNotEmpty() }
        waitUntil {
            reader.list.scrollBy(0, reader.list.height / 3)
            reader.mPageLoader!!.chapterPos == 1
        }
        val page = reader.mPageLoader!!.chapterPos to reader.mPageLoader!!.pagePos
        first.pause().stop().destroy()

        val again = open("1001").get()
        waitUntil { again.adapter.data.isNotEmpty() }
        val top = again.adapter.data.first()
        assertEquals(page, top.chapterPosition to top.position)
        assertTrue(again.shownText().contains("The key was small"))
    }
}
