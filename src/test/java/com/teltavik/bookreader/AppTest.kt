package com.teltavik.bookreader

import android.os.Looper
import androidx.startup.AppInitializer
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.init.StartInitializer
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
        // androidx.startup's provider doesn't run here: start the app's libraries as it would
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(StartInitializer::class.java)
        // the preferences library keeps its instances in a static map that outlives each test's app
        SPUtils.getInstance().clear(true)
        server = BackendServer()
        server.start(0)
        System.setProperty("bookreader.api.url", server.baseUrl())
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
