package com.teltavik.bookreader

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import com.teltavik.bookreader.read.local.DaoDbHelper
import com.teltavik.bookreader.read.local.gen.DaoMaster
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        server = BackendServer()
        server.start(0)
        System.setProperty("bookreader.api.url", server.baseUrl())
        // Robolectric creates none of the manifest's content providers; start them as Android does
        // (the app's startup chain, the Facebook SDK's own init).
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            .sortedByDescending { it.initOrder }
            .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it) }
        // The app's database helper is a static singleton that outlives a test: start each with empty tables.
        DaoDbHelper.getInstance().session.run {
            DaoMaster.dropAllTables(database, true)
            DaoMaster.createAllTables(database, true)
            clear()
        }
    }

    @After
    fun stopServer() {
        System.clearProperty("bookreader.api.url")
        server.stop()
    }

    /** Runs the main looper until [condition] holds: replies arrive from OkHttp's threads. */
    protected fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
