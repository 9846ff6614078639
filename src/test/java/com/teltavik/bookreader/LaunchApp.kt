package com.teltavik.bookreader

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command, not part of `mvn test` (the name matches no Surefire include):
 * `mvn -B -ntp test -Dtest=LaunchApp`. With the backend replacement running (AppTest), it taps the
 * launcher icon, follows the launcher to the main screen, lets the splash end and the screen
 * settle, prints the texts shown and saves a screenshot to target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp : AppTest() {

    @Test
    fun start() {
        startAsOnDevice()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("[start] server ${server.baseUrl()}, launcher ${launch.component?.className}")
        val next = shadowOf(open(launch)).nextStartedActivity
        println("[start] the launcher starts ${next.component?.className} " +
            next.extras?.keySet()?.joinToString { "$it=${next.extras?.get(it)}" })
        val main = open(next)

        val splash = main.findViewById<View>(R.id.splash_view)
        run { splash.parent == null }
        println("[start] splash ended")
        // The screen has settled once what it shows stays the same for a second.
        var shown = emptyList<String>()
        var same = 0
        run {
            val now = texts(main.window.decorView)
            same = if (now == shown) same + 1 else 0
            shown = now
            same >= 10
        }
        println("[start] the screen shows:")
        shown.forEach { println("  $it") }

        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screenshot ${bitmap.width}x${bitmap.height}: $file")
    }

    private fun open(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
    ).setup().get()

    /** Runs the clock in steps of 100 ms until [done]. */
    private fun run(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The texts of the text views that are shown and lie on the screen, in drawing order. */
    private fun texts(v: View): List<String> = when {
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
