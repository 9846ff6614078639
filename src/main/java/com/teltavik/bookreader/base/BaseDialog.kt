/*
 * Base dialog with no title bar and a transparent window background that logs its lifecycle steps
 * through LogManager. Dialog has no resume or pause callbacks, so onResume and onPause here are
 * plain open methods that only log, and they run only when a caller invokes them.
 */
package com.teltavik.bookreader.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import androidx.lifecycle.Lifecycle
import com.teltavik.bookreader.R
import com.teltavik.bookreader.engine.LogManager

abstract class BaseDialog(activity: Activity) : Dialog(activity) {
    init {
        // requestWindowFeature must run before content is added, so it is done in init, before any
        // subclass sets a layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.transparency)
        LogManager.logLifecycle(this, Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_START)
    }

    open fun onResume() {
        LogManager.logLifecycle(this, Lifecycle.Event.ON_RESUME)
    }

    open fun onPause() {
        LogManager.logLifecycle(this, Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_STOP)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogManager.logPageAction(this, "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogManager.logPageAction(this, "onDetachedFromWindow")
    }
}
