/*
 * Base activity that reports each lifecycle step to LogManager. It passes the Lifecycle event for
 * create, start, resume, pause, stop and destroy, and a plain action name for onNewIntent and
 * onRestart, which have no matching Lifecycle event. Each override calls super first, so every log
 * entry follows the framework's own handling of that step.
 */
package com.teltavik.bookreader.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.teltavik.bookreader.engine.LogManager

open class AnalyticsActivity : AppCompatActivity() {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any Throwable from getting the Firebase instance is swallowed, leaving the field null so
        // onCreate still logs and finishes.
        try {
            firebaseAnalytics = Firebase.analytics
        } catch (_: Throwable) {}
        LogManager.logLifecycle(this, Lifecycle.Event.ON_CREATE)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogManager.logPageAction(this, "onNewIntent")
    }

    override fun onRestart() {
        super.onRestart()
        LogManager.logPageAction(this, "onRestart")
    }

    override fun onStart() {
        super.onStart()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_DESTROY)
    }
}
