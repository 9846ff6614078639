/*
 * Draws a drawable image span centred vertically on the line rather than resting on the baseline.
 * getSize reserves line height around the font's midpoint, and draw places the image at that same
 * midpoint.
 */
package com.teltavik.bookreader.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 * An ImageSpan drawn centred on the text line instead of sitting on the baseline.
 */
class CenterImageSpan(context: Context, @DrawableRes resourceId: Int) :
    ImageSpan(context, resourceId) {

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        // The width returned below is the bounds' right edge, so the drawable's bounds must be set
        // before the span is laid out.
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            // For example, ascent -20 and descent 6 give a height of 26 and a centre at -7; a 40
            // px image then sets ascent to -27 and descent to 13.
            val centerY = fontFm.ascent + fontHeight / 2
            fm.ascent = centerY - rect.height() / 2
            fm.top = fm.ascent
            fm.descent = centerY + rect.height() / 2
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // Line centre: the baseline plus the middle of the font's ascent..descent range.
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        // Save and restore keep the translation from shifting whatever the canvas draws next.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
