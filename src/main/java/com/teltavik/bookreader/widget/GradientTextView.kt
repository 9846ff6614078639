package com.teltavik.bookreader.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    private var colors: IntArray? = null
    private var positions: FloatArray? = null

    // 设置渐变色
    fun setGradientColors(colors: IntArray) {
        this.colors = colors
        // Stops are evenly spaced and end at 1. Three colours give 0.33, 0.67 and 1.0, so the
        // first colour fills the first third.
        val positions = FloatArray(colors.size)
        val step = 1.0f / colors.size
        for (i in colors.indices) {
            positions[i] = (i + 1) * step
        }
        this@GradientTextView.positions = positions
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // 设置文本渐变
        val colors = this.colors
        if (colors != null && colors.size > 1) {
            // The gradient spans the full view width and needs two colours or more. With fewer,
            // the paint keeps whatever shader it had.
            paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors, positions, Shader.TileMode.CLAMP)
        }

        super.onDraw(canvas)
    }
}
