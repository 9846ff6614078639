package com.teltavik.bookreader.page.read

import android.content.Intent
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.net.http.Http
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import androidx.startup.InitializationProvider
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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

    private fun open(id: String): ActivityController<ReadActivity> {
        val app = RuntimeEnvironment.getApplication()
        ReadActivity.start(app, book(id), 0, EventPage.BookDetail)
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ReadActivity::class.java, intent).setup()
    }

    private fun ReadActivity.shownText(): String =
        adapter.data.joinToString("\n") { it.lines.joinToString("") }

    @Test
    fun openingABookShowsItsFirstChapterInTheScrollList() {
        val reader = open("1001").get()
        waitUntil { reader.adapter.data.isNotEmpty() }
        assertTrue(reader.shownText(), reader.shownText().contains("The fog came in early"))
    }
}
