package com.teltavik.bookreader.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.page.WebActivity

/**
 * Links to the terms of service and privacy policy pages.
 */
object ProtocolUtils {

    /**
     * Shows [content] in [textView] with the first occurrence of each of [forms] coloured
     * [linkColor] and tappable; a tap passes that form to [onClick].
     */
    fun set(
        textView: TextView?,
        linkColor: Int,
        content: String,
        forms: List<String>,
        onClick: (String) -> Unit
    ) {
        textView ?: return
        val spannable = SpannableString(content)
        forms.forEach { form ->
            val start = content.indexOf(form)
            if (form.isEmpty() || start < 0) return@forEach
            val end = start + form.length
            spannable.setSpan(ClickableSpan(form) { onClick(form) }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }

    fun openPP(context: Context) {
        WebActivity.open(context, RemoteConfig.getPrivacyPolicyUrl())
    }

    fun openTS(context: Context) {
        WebActivity.open(context, RemoteConfig.getTermsOfServiceUrl())
    }
}
