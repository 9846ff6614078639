/*
 * Presses back only on a non-null activity that is neither finishing nor destroyed, and swallows
 * any Throwable this raises.
 */
package com.teltavik.bookreader.ktx

import android.app.Activity

fun Activity?.onBackPressedSafety() {
    if (this == null || this.isFinishing || this.isDestroyed) {
        return
    }
    try {
        onBackPressed()
    } catch (e: Throwable) {
        // 忽略返回时的异常
    }
}
