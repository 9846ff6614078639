/*
 * Top of the App Startup graph. App Startup initializes each class returned by dependencies before
 * calling create, so the log line appears only once all five library initializers have run.
 */
package com.teltavik.bookreader.init

import android.content.Context
import androidx.startup.Initializer
import com.teltavik.bookreader.util.LogUtil

/**
 * 第一级 Initializer
 */
class StartInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        LogUtil.e("Initializer", "StartInitializer, ALL lib finish Initializer.")
    }

    /**
     * App Startup works through this list in order, so Mavericks starts first and the footer
     * labels are set last.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        val result = mutableListOf<Class<out Initializer<*>>>()
        result.add(MavericksInitializer::class.java)
        result.add(FacebookInitializer::class.java)
        result.add(FirebaseInitializer::class.java)
        result.add(CrashHandlerInitializer::class.java)
        result.add(ClassicsFooterInitializer::class.java)
        return result
    }
}
