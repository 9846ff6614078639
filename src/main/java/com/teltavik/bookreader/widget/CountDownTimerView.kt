/*
 * Shows a countdown as text and hides itself when the countdown ends. start() replaces any running
 * timer. Each tick formats the remaining time as hours:minutes:seconds into a string resource
 * together with the unchanged count. Detaching from the window cancels the timer.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.teltavik.bookreader.R

class CountDownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private var timer: CountDownTimer? = null

    fun start(totalSeconds: Long, intervalSeconds: Long, count: Long) {
        // Cancelling first keeps a second start() from leaving an older timer that would keep
        // overwriting the text.
        timer?.cancel()
        // Both arguments go straight to CountDownTimer, which reads them as milliseconds.
        timer = object : CountDownTimer(totalSeconds, intervalSeconds) {
            override fun onFinish() {
                // This runs only when the timer finishes. A timer cancelled by start() or by
                // detaching never reaches this line, so the view stays visible.
                visibility = GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                this@CountDownTimerView.text =
                    String.format(context.getString(R.string.txt_expire_remind), count, getTimeDisplay(millisUntilFinished))
            }

        }.also { it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }

    /**
     * Example: 3725000 ms is 3725 s, so second = 5 and minute = 62. That gives hour 1, then minute
     * 62 % 60 = 2, and the result is "01:02:05". Hours above 99 print with more digits.
     */
    private fun getTimeDisplay(time: Long): String {
        var hour = ""
        var min = ""
        var sec = ""
        val second = time / 1000 % 60
        var minute = time / 1000 / 60
        hour = (minute / 60).run {
            if (this > 0) {
                String.format("%02d", this)
            } else {
                "00"
            }
        }
        minute %= 60
        min = minute.run {
            if (this > 0) {
                String.format("%02d", this)
            } else {
                "00"
            }
        }
        sec = second.run {
            if (this > 0) {
                String.format("%02d", this)
            } else {
                "00"
            }
        }
        return "$hour:$min:$sec"
    }
}
