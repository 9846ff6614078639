/*
 * Runs three background flows against the in-process backend set up by AppTest. Events logged
 * while the server is down must reach it once the app is back in the foreground. A new push token
 * must reach the registration call, and a notification URL must open its screen by way of the
 * launcher and the main screen. Each test waits on the main looper until the server has received
 * the request or the screen has started.
 */
package com.teltavik.bookreader.base

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventKey
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.page.LauncherActivity
import com.teltavik.bookreader.page.feedback.UploadLogActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.rewards.RewardsActivity
import com.teltavik.bookreader.push.PushService
import com.teltavik.bookreader.util.LoginUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class BackgroundTest : AppTest() {

    /** EventEngine's upload-in-flight flag and queue are static: earlier tests in this JVM may have left them. */
    private val uploading = EventEngine::class.java.getDeclaredField("isUploading").apply { isAccessible = true }

    @Test
    fun eventsLoggedOfflineAreUploadedOnTheNextForeground() {
        // Clears the flag and the stored events so that only this test's events can satisfy the
        // check below.
        uploading.setBoolean(null, false)
        EventEngine.getDao()?.deleteAll()
        val port = server.port()
        // The port is kept so that the restarted server answers at the same base URL the app was
        // given.
        server.stop()
        val offlineFrom = System.currentTimeMillis()
        val app = Robolectric.buildActivity(UploadLogActivity::class.java).setup()
        // The test expects going to the background to log the quit event while no server answers.
        app.pause().stop()
        // Waits for the failed upload to finish, so the flag is clear when the app returns to the
        // foreground.
        waitUntil { !uploading.getBoolean(null) }
        val offlineTo = System.currentTimeMillis()

        server.start(port)
        app.restart()
        val quit = EventName.sys(EventPoint.quit_system_default).get()
        waitUntil {
            // Each request body's list is flattened into events; a quit event stamped inside the
            // offline window can only be the one logged while the server was down.
            server.received("event/logEvents").flatMap { it.asJsonObject["list"].asJsonArray }.map { it.asJsonObject }.any {
                it["eventName"].asString == quit &&
                    it["eventParams"].asJsonObject[EventKey.KEY_UTC_TIME].asLong in offlineFrom..offlineTo
            }
        }
    }

    @Test
    fun pushTokenReachesTheServer() {
        Robolectric.buildService(PushService::class.java).create().get().onNewToken("token-1")
        LoginUtils.uploadPushToken()
        waitUntil { server.received("user/register_fireBase").isNotEmpty() }
        assertEquals("token-1", server.received("user/register_fireBase")[0].asJsonObject["registraToken"].asString)
    }

    @Test
    fun notificationUrlOpensItsPageThroughTheLauncher() {
        // windows never become visible here, so the splash animation can't play: with animations
        // off (a device setting) it ends at once
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val tap = Intent(RuntimeEnvironment.getApplication(), LauncherActivity::class.java)
            .putExtra("url", "https://reading-app.example/rewards")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, tap).setup().get()
        val main = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)

        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        val opened = mutableListOf<String?>()
        // Each round runs 200 ms of delayed work and drains every started activity, since several
        // may start before the rewards screen.
        waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            generateSequence { shadowOf(home).nextStartedActivity }.forEach { opened += it.component?.className }
            RewardsActivity::class.java.name in opened
        }
    }
}
