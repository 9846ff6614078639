/*
 * Shows a feedback snackbar after a crash or a failed request, with crashes and errors each
 * limited to one showing per 10 minutes through timestamps stored in SPUtils preferences.
 * recordCrash only sets a persisted flag, and showCrashIfExist later consumes it through
 * showError. showError checks the time gap, builds and shows the snackbar, logs a show event and
 * then saves the time. showRequestError restyles the snackbar so that part of its message is a
 * coloured clickable span that opens FeedbackActivity.
 */
package com.teltavik.bookreader.engine

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.util.ClickableSpan

class FeedbackSnackBarEngine private constructor() {
    companion object {
        /**
         * Persisted flag that stays true until a crash snackbar has actually been shown.
         */
        private const val KEY_CRASH = "key_last_feedback_snack_has_crash"
        private const val KEY = "key_last_feedback_snack_type_"
        /**
         * Keys end in "crash" or "error", so the two types keep separate throttle timestamps.
         */
        private fun getTypeKey(crash: Boolean) = KEY + if (crash) "crash" else "error"
        /**
         * The default of 0 means the type was never shown, so the first call always passes the
         * 10-minute check.
         */
        private fun getLastShowTime(crash: Boolean) = SPUtils.getInstance().getLong(getTypeKey(crash), 0L)
        private fun saveShowTime(crash: Boolean) {
            SPUtils.getInstance().put(getTypeKey(crash), System.currentTimeMillis())
        }

        fun recordCrash() {
            SPUtils.getInstance().put(KEY_CRASH, true)
        }

        /**
         * The flag is cleared only when showError returns true, so a throttled or view-less call
         * leaves it set for a later retry.
         */
        fun showCrashIfExist(parentView: View?, lastPage: EventPage) {
            val has = SPUtils.getInstance().getBoolean(KEY_CRASH, false)
            if (has && showError(parentView, true, lastPage)) {
                SPUtils.getInstance().put(KEY_CRASH, false)
            }
        }

        @Synchronized
        fun showError(parentView: View?, crash: Boolean, lastPage: EventPage): Boolean {
            val last = getLastShowTime(crash)
            val now = System.currentTimeMillis()
            // Show at most once every 10 minutes per type
            if (now - last < 10 * 60 * 1000) return false
            // Checked after the throttle, so a null view saves no time and does not start a new
            // window.
            parentView ?: return false
            showRequestError(parentView, crash, lastPage)
            EventEngine.log(EventName.show(EventPoint.erro_report_erro_default), bundleOf("page" to lastPage.name()))
            // Saved only after showing, so the 10-minute window starts from the actual display.
            saveShowTime(crash)
            return true
        }

        private fun showRequestError(parentView: View, crash: Boolean, lastPage: EventPage) {
            val snackbar = Snackbar.make(
                parentView, R.string.tip_write_a_feedback,
                8 * 1000
            )
            snackbar.setTextColor(Color.WHITE)
            // The outer view loses its padding and background, and the rounded drawable goes on
            // the inner content layout instead.
            snackbar.view.setPadding(0, 0, 0, 0)
            snackbar.view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // dp values are converted with the system display metrics; at density 2.0, 85dp
                // gives 170px and 23dp gives 46px.
                bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 85f, Resources.getSystem().displayMetrics
                ).toInt()
                marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 23f, Resources.getSystem().displayMetrics
                ).toInt()
                marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 23f, Resources.getSystem().displayMetrics
                ).toInt()
            }
            snackbar.view.setBackgroundColor(Color.TRANSPARENT)
            snackbar.view.elevation = 10f
            (snackbar.view as? ViewGroup)?.getChildAt(0)?.let {
                it as? SnackbarContentLayout
            }?.let {
                it.setPadding(0, 0, 0, 0)
                it.setBackgroundResource(R.drawable.sp_bg_feedbak_snackbar)
                it.gravity = Gravity.CENTER
                it.messageView?.apply {
                    setGravity(Gravity.CENTER)
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                    setPadding(0, 0, 0, 0)
                    updateLayoutParams<LinearLayout.LayoutParams> {
                        // The message takes a fixed 46dp height at full width, centred, with no
                        // side margins.
                        height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 46f, Resources.getSystem().displayMetrics
                        ).toInt()
                        width = LinearLayout.LayoutParams.MATCH_PARENT
                        marginStart = 0
                        marginEnd = 0
                        gravity = Gravity.CENTER
                    }
                    appFont()
                    val item = context.getColor(R.color.color_FF80B9)
                    val msg = context.getString(R.string.tip_write_a_feedback)
                    val actionStr = context.getString(R.string.txt_write_a_feedback)
                    // The action text must occur inside the message text; the span covers index up
                    // to end, e.g. index 10 with a 5-character action gives 10 to 15.
                    val index = msg.indexOf(actionStr)
                    val end = actionStr.length + index
                    // On tap it opens FeedbackActivity with the type "crash" or "request error"
                    // and logs a click event for the same page.
                    val action = ClickableSpan(actionStr) {
                        FeedbackActivity.start(context, if (crash) "crash" else "request error", lastPage)
                        EventEngine.log(
                            EventName.click(EventPoint.erro_report_erro_default),
                            bundleOf("page" to lastPage.name())
                        )
                    }
                    val s = SpannableString(msg)
                    s.setSpan(action, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    s.setSpan(
                        ForegroundColorSpan(item),
                        index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text = s
                    // Without LinkMovementMethod, taps on the clickable span would not be
                    // dispatched.
                    movementMethod = LinkMovementMethod.getInstance()
                    // A transparent highlight avoids a coloured block on the span while it is
                    // pressed.
                    setHighlightColor(Color.TRANSPARENT)
                }
                // The standard action button is hidden because the action lives inside the message
                // text.
                it.actionView?.isVisible = false
            }
            snackbar.show()
        }
    }
}
