/*
 * Checks that every generated binding class can inflate its layout under the app theme, so a
 * layout that no longer matches its binding fails the build's tests. The class names come from the
 * binding sources on disk, minus those listed in an exclusion file. Each class is loaded by name
 * and its static inflate is called through reflection into a fresh parent. Every failure is
 * reduced to its root cause and collected, and all of them are reported in one assertion, so one
 * broken layout doesn't hide the others.
 */
package com.teltavik.bookreader.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import com.teltavik.bookreader.R
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every binding class in the build inflates its layout: a layout that disagrees with its binding fails here. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // Relative to the working directory; the same prefix forms both the source directory and
        // the entries of the exclusion file.
        val dir = "com/teltavik/bookreader/databinding/"
        // Each line of the exclusion file is a path such as the prefix above plus a file name,
        // trimmed so stray spaces don't stop a match.
        val excluded = File("build-exclude.txt").readLines().map { it.trim() }.toSet()
        // list() gives null when the directory is missing, so a wrong working directory fails here
        // rather than finding no bindings.
        val names = File("src/main/java/$dir").list()!!
            .filter { it.endsWith("Binding.java") && "$dir$it" !in excluded }
            .map { it.removeSuffix(".java") }
            .sorted()
        // Guards against a vacuous pass: if the listing found few or no bindings, the loop below
        // would find no failures.
        assertTrue(names.size > 100)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // The theme wrapper lets theme attributes used in the layouts resolve while inflating.
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Theme_BookReader))
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("com.teltavik.bookreader.databinding.$name")
            // A fresh parent per binding gives the layout parameters of its root something to
            // resolve against; nothing is attached across iterations.
            val parent = FrameLayout(inflater.context)
            try {
                // The three-argument inflate is called with attach set to false; a binding without
                // one falls back to the two-argument form, which takes a parent it must be given.
                val three = cls.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 3 }
                if (three != null) {
                    three.invoke(null, inflater, parent, false)
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, parent)
                }
                // A null entry means success; mapNotNull keeps only the failure strings.
                null
            } catch (e: InvocationTargetException) {
                // Only reflection's wrapper is caught; a class that can't be loaded or has no
                // two-argument inflate throws straight out of the test.
                var cause: Throwable = e.targetException
                // Walks to the innermost cause, where the layout's real error usually is; the
                // identity check stops a cause that points at itself from looping forever.
                while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
                "$name: $cause"
            }
        }
        // On failure the message lists one "Name: cause" line per broken binding.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
