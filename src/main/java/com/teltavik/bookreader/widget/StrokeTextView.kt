/*
 * Draws outlined text by rendering it twice in each onDraw: first with the paint widened into a
 * filled stroke in the stroke color, then in the view's own colors with a plain fill on top. The
 * setters only store values, and onDraw reads them on each draw.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.teltavik.bookreader.R

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Ten dp in pixels from the system display metrics, so at density 3.0 it is 30 px. toInt drops
     * any fraction.
     */
    private var strokeWidth: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
    private var strokeColor: Int = ResourcesCompat.getColor(context.resources, R.color.color_FF80B9, context.theme)

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
    }

    fun setStrokeWidth(strokeWidth: Int) {
        this.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        // Saved before setTextColor replaces them, so the second pass can restore the original
        // color state list.
        val textColors = textColors
        setTextColor(strokeColor)
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeJoin = Paint.Join.ROUND
        // The stroke pass must come first so that the fill pass covers its inner half. Only the
        // outer half then shows as the outline.
        super.onDraw(canvas)
        setTextColor(textColors)
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)
    }
}
