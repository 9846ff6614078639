package com.teltavik.bookreader

import androidx.startup.InitializationProvider
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.net.http.Http
import com.luck.picture.lib.tools.SPUtils
import org.junit.Before
import org.robolectric.Robolectric

/**
 * Robolectric starts none of the manifest's content providers: these three start the SDKs and the
 * app's initializers (Mavericks among them), in the platform's order, as on a device.
 */
abstract class StartedAppTest : AppTest() {

    @Before
    fun startProviders() {
        // The preference helper keeps its store in a static map that outlives Robolectric's reset:
        // each test starts as a new device (no session, default reader settings).
        SPUtils.getInstance().clear(true)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.teltavik.bookreader.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.teltavik.bookreader.FacebookInitProvider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.teltavik.bookreader.androidx-startup")
    }

    /** A book as the lists hand it to the detail and reader screens. */
    protected fun book(id: String): BookBean {
        var book: BookBean? = null
        Http.post(BookDetailRequest(id), BookDetailResponse::class.java) { book = it.data }
        waitUntil { book != null }
        return book!!
    }
}
