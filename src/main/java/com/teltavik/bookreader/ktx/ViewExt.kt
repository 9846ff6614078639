package com.teltavik.bookreader.ktx

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Taps closer together than this on one view count as a repeat.
 */
private const val TAP_INTERVAL_MS = 500L

// Last tap time per view; weak keys, so views are not kept alive.
private val lastTapTimes = WeakHashMap<View, Long>()

/**
 * True unless this view was tapped less than TAP_INTERVAL_MS ago. Every call counts as a tap, so a
 * refused tap also restarts the interval. A null view has nothing to track and gives true.
 */
fun View?.isSingleTap(): Boolean {
    this ?: return true
    val now = SystemClock.elapsedRealtime()
    val last = lastTapTimes.put(this, now)
    return last == null || now - last >= TAP_INTERVAL_MS
}

/**
 * Replaces the click listener; callback runs only for taps that pass isSingleTap.
 */
fun View?.setOnTapCallback(callback: (View) -> Unit) {
    this?.setOnClickListener {
        if (it.isSingleTap()) {
            callback(it)
        }
    }
}
