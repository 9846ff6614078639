package com.teltavik.bookreader.util

import android.text.TextPaint
import android.view.View

/**
 * An underlined link span over [text] that runs [onClick] when tapped. Its colour comes from the
 * ForegroundColorSpan the callers lay over the same range, whatever order the spans were set in.
 */
@Suppress("UNUSED_PARAMETER")
class ClickableSpan(text: String, private val onClick: () -> Unit) :
    android.text.style.ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }
}
