/*
 * Runs a sixty-second countdown on the main thread. Starting it disables the button, shows the
 * label and posts a task that writes the remaining seconds and reposts itself every 1000 ms. At
 * zero, or when endTime is called, the button is enabled again, the label is hidden, pending ticks
 * are removed and the count is reset to 60.
 */
package com.teltavik.bookreader.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

class TimerDown(private val btnView: View?, private val cutDownView: TextView?) : Handler(Looper.getMainLooper()) {
    private var time = 60
    private var defaultTime = 60

    /**
     * 倒计时任务，每秒执行一次
     */
    private var runnable = object : Runnable {
        override fun run() {
            // The label shows (60s) down to (1s), and the tick after (1s) ends the timer.
            if (time == 0) {
                endTime()
                return
            }
            cutDownView?.let {
                it.text = String.format("(%ds)", time)
            }
            time--
            postDelayed(this, 1000)
        }
    }

    /**
     * 开始倒计时，期间按钮不可点击
     */
    fun startTime() {
        post(runnable)
        btnView?.let {
            it.isEnabled = false
        }
        cutDownView?.let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * 停止倒计时
     */
    fun endTime() {
        btnView?.let {
            it.isEnabled = true
        }
        cutDownView?.let {
            it.visibility = View.GONE
        }
        removeCallbacks(runnable)
        time = defaultTime
    }
}
