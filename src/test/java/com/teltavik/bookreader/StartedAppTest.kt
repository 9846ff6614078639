package com.teltavik.bookreader

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.net.http.Http

/** Tests that start from a book as the lists hand it to the detail and reader screens. */
abstract class StartedAppTest : AppTest() {

    /** A book as the lists hand it to the detail and reader screens. */
    protected fun book(id: String): BookBean {
        var book: BookBean? = null
        Http.post(BookDetailRequest(id), BookDetailResponse::class.java) { book = it.data }
        waitUntil { book != null }
        return book!!
    }

    /** The view of the screen's [T] (a dialog or sheet) once it is up. */
    protected inline fun <reified T : Fragment> FragmentActivity.shown(crossinline fragments: () -> List<Fragment> = { supportFragmentManager.fragments }): View {
        waitUntil { fragments().any { it is T && it.isResumed } }
        return fragments().first { it is T }.requireView()
    }
}
