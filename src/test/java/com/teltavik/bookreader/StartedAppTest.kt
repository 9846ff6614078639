package com.teltavik.bookreader

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.page.read.ReadActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Tests that start from a book as the lists hand it to the detail and reader screens. */
abstract class StartedAppTest : AppTest() {

    /** A book as the lists hand it to the detail and reader screens. */
    protected fun book(id: String): BookBean {
        var book: BookBean? = null
        Http.post(BookDetailRequest(id), BookDetailResponse::class.java) { book = it.data }
        waitUntil { book != null }
        return book!!
    }

    /** The reader, started on book [id] as the detail page starts it. */
    protected fun openReader(id: String, chapter: Int = -1): ActivityController<ReadActivity> {
        val app = RuntimeEnvironment.getApplication()
        ReadActivity.start(app, book(id), chapter, EventPage.BookDetail)
        return Robolectric.buildActivity(ReadActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** The view of the screen's [T] (a dialog or sheet) once it is up. */
    protected inline fun <reified T : Fragment> FragmentActivity.shown(crossinline fragments: () -> List<Fragment> = { supportFragmentManager.fragments }): View {
        waitUntil { fragments().any { it is T && it.isResumed } }
        return fragments().first { it is T }.requireView()
    }
}
