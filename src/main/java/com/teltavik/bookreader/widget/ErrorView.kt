/*
 * An error panel with an icon, a message and a retry button that logs show and retry events.
 * setOnRetryCallback sets the page tag and the retry action. Each retry tap increments count and
 * sets a pending flag. The next show() then logs that retry as failed, or reset() logs it as
 * succeeded, and either one clears the flag. From the second unreset retry onward, the message
 * includes a tappable contact link to the feedback screen. Style 1 selects the yellow icons and a
 * different text colour.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.teltavik.bookreader.R
import com.teltavik.bookreader.databinding.ViewErrorBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.util.ClickableSpan
import com.teltavik.bookreader.util.NetworkUtil

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    /**
     * This defaults to EventEngine.lastPage at construction and tags every logged event until
     * setOnRetryCallback replaces it.
     */
    private var curPage: EventPage = EventEngine.lastPage
    private var onRetryCallback: (() -> Unit)? = null
    /**
     * This flag is true only between a retry tap and the next show() or reset(), so each tap logs
     * at most one result.
     */
    private var isRetryButtonClick = false
    /**
     * Counts retry taps since the last reset(). show() switches to the contact-link message once
     * this reaches 2.
     */
    private var count = 0

    private val binding: ViewErrorBinding

    init {
        val view = View.inflate(context, R.layout.view_error, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        binding = ViewErrorBinding.bind(view)
        binding.tvMsg.appFontMedium()
        binding.tvRetry.appFontMedium()
        binding.tvRetry.setOnClickListener { tvRetry ->
            if (tvRetry.isSingleTap()) {
                // count and the flag are set before the callback runs, so a show() reached from
                // inside the callback already sees them.
                count++
                isRetryButtonClick = true
                onRetryCallback?.invoke()
                LogManager.logClick(this@ErrorView, tvRetry, "retry, count = $count")
            }
        }
    }

    fun setOnRetryCallback(page: EventPage, onRetryCallback: (() -> Unit)?) {
        this.curPage = page
        this.onRetryCallback = onRetryCallback
    }

    /**
     * reset() logs a pending retry as successful (result "1") and clears the tap count.
     */
    fun reset() {
        if (isRetryButtonClick) {
            isRetryButtonClick = false
            logClickResult(true)
        }

        count = 0
    }

    fun show(style: Int = 0) {
        removeCallbacks(hideRunnable)
        if (isRetryButtonClick) {
            isRetryButtonClick = false
            logClickResult(false)
        }

        // Example: on the first failure count is 0, so the network or generic message appears.
        // After two retry taps count is 2, and this branch wins even when the network is down.
        if (count >= 2) {
            binding.ivIcon.setImageResource(if (style == 1) R.mipmap.ic_error_other_yellow else R.mipmap.ic_error_other)
            // setText replaces the old content first, so the appends below never pile up across
            // repeated show() calls.
            binding.tvMsg.setText(R.string.tip_load_error_more_start)

            val emailStr = context.getString(R.string.txt_email_contact)
            val emailSpan = SpannableString(emailStr)
            // Both spans cover the whole contact string, so the entire string is coloured and
            // tappable.
            emailSpan.setSpan(ClickableSpan(emailStr, {
                FeedbackActivity.start(context, "request error", EventPage.RequestError)
            }), 0, emailSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            emailSpan.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_47C0FA
                    )
                ),
                0,
                emailSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvMsg.append(emailSpan)
            binding.tvMsg.append(context.getString(R.string.tip_load_error_more_end))
            // LinkMovementMethod lets the clickable span receive taps, and the transparent
            // highlight hides the press background.
            binding.tvMsg.movementMethod = LinkMovementMethod.getInstance()
            binding.tvMsg.highlightColor = Color.TRANSPARENT
        } else if (!NetworkUtil.isNetworkConnected(context)) {
            binding.ivIcon.setImageResource(if (style == 1) R.mipmap.ic_error_network_yellow else R.mipmap.ic_error_network)
            binding.tvMsg.setText(R.string.tip_load_error_network)
        } else {
            binding.ivIcon.setImageResource(if (style == 1) R.mipmap.ic_error_other_yellow else R.mipmap.ic_error_other)
            binding.tvMsg.setText(R.string.tip_load_error_first)
        }

        binding.tvMsg.setTextColor(context.getColor(if (style == 1) R.color.color_EED8A8 else R.color.color_E4E4E4))
        visibility = View.VISIBLE

        // "reason" is the message as displayed, so in the link case it logs the start text, the
        // contact string and the end text together.
        EventEngine.log(
            EventName.show(EventPoint.error_page_error_default),
            bundleOf(
                "page" to curPage.name(),
                "reason" to binding.tvMsg.text.toString()
            )
        )
    }

    private fun logClickResult(success: Boolean) {
        EventEngine.log(EventName.click(EventPoint.retry_button_error_default), bundleOf("page" to curPage.name(), "result" to if (success) "1" else "0"))

    }

    /**
     * Re-applies only the icon and the text colour for a new style, keeping the current message.
     * It does nothing unless the view is visible, which includes the period while a hide is
     * pending.
     */
    fun updateState(style: Int) {
        if (visibility == View.VISIBLE) {
            if (count >= 2) {
                binding.ivIcon.setImageResource(if (style == 1) R.mipmap.ic_error_other_yellow else R.mipmap.ic_error_other)
            } else if (!NetworkUtil.isNetworkConnected(context)) {
                binding.ivIcon.setImageResource(if (style == 1) R.mipmap.ic_error_network_yellow else R.mipmap.ic_error_network)
            } else {
                binding.ivIcon.setImageResource(if (style == 1) R.mipmap.ic_error_other_yellow else R.mipmap.ic_error_other)
            }
            binding.tvMsg.setTextColor(context.getColor(if (style == 1) R.color.color_EED8A8 else R.color.color_E4E4E4))
        }
    }

    /**
     * One shared instance lets removeCallbacks in show() cancel exactly the runnable posted by
     * hide().
     */
    private val hideRunnable = Runnable { visibility = GONE }

    fun hide() {
        // Hiding is deferred 500 ms; show() inside that window cancels the pending GONE.
        postDelayed(hideRunnable, 500)
    }
}
