package com.teltavik.bookreader

import android.os.Looper
import androidx.startup.InitializationProvider
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.DaoDbHelper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.BackendServer

/**
 * Base of the job tests: the backend replacement runs in-process on a free loopback port and
 * the app's API setting points at it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    protected lateinit var server: BackendServer

    @Before
    fun startServer() {
        freshInstall()
        server = BackendServer()
        server.start(0)
        System.setProperty("bookreader.api.url", server.baseUrl())
        // Robolectric installs no content providers: start those that set the app up at process
        // start (Firebase, Facebook, then the App-Startup chain), in their manifest init order.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "$PKG.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "$PKG.FacebookInitProvider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$PKG.androidx-startup")
    }

    @After
    fun stopServer() {
        System.clearProperty("bookreader.api.url")
        server.stop()
    }

    /**
     * Statics outlive Robolectric's per-test application: drop the singletons that hold the last
     * test's database and preferences, the library ids kept in memory, the upload flag a dropped
     * reply left set, the reader a test left open and the offer flag it set.
     */
    private fun freshInstall() {
        fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }
        field(DaoDbHelper::class.java, "sInstance").set(null, null)
        field(BookRepository::class.java, "sInstance").set(null, null)
        (field(SPUtils::class.java, "SP_UTILS_MAP").get(null) as MutableMap<*, *>).clear()
        field(EventEngine::class.java, "isUploading").set(null, false)
        NativeEngine.clearCollectOnLogout()
        field(ReadActivity::class.java, "sInstance").set(null, null)
        MainActivity.needGetDiscount = false
    }

    /** Runs the main looper until [condition] holds: replies arrive from OkHttp's threads. */
    protected fun waitUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private companion object {
        const val PKG = "com.teltavik.bookreader"
    }
}
