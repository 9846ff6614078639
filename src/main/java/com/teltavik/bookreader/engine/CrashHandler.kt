/*
 * Installs a process-wide uncaught-exception handler once through start(). The handler logs each
 * crash via LogManager and then passes it to the handler that was installed before it. A crash
 * within one second of the last stored crash time is not logged again.
 */
package com.teltavik.bookreader.engine

import com.luck.picture.lib.tools.SPUtils

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    companion object {

        @Synchronized
        @JvmStatic
        public fun start() {
            sInstance = sInstance ?: CrashHandler()
        }

        private fun writeFile(ex: Throwable) {
            LogManager.logThrowable(ex, true)
        }

        private const val KEY_CRASH_TIME = "key_crash_time"
        private var sInstance: CrashHandler? = null
    }

    // Captured before this instance replaces the default handler
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // handleException always returns false. Every crash is therefore recorded for feedback and
        // passed on when a previous handler exists; without one, the exception is only logged.
        if (handleException(ex).not() && mDefaultHandler != null) {
            FeedbackSnackBarEngine.recordCrash()
            mDefaultHandler?.uncaughtException(thread, ex)
        }
    }

    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        val crashTime = SPUtils.getInstance().getLong(KEY_CRASH_TIME, 0)
        val currentTime = System.currentTimeMillis()
        // For example, a crash at 5000 ms after one stored at 4500 ms is skipped, and the stored
        // time is not updated.
        if (crashTime > 0 && currentTime - crashTime < 1000) {
            return false
        }
        SPUtils.getInstance().put(KEY_CRASH_TIME, currentTime)
        writeFile(ex)
        return false
    }
}
