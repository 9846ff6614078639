package com.teltavik.bookreader.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.teltavik.bookreader.R
import com.teltavik.bookreader.ktx.getDpF
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * A slanted band of light sweeping from left to right across the view, clipped to a rounded
 * rectangle. It runs while the view is attached and shown.
 *
 * la_colors / la_positions: the band's gradient across its width (array references);
 * la_duration: one sweep in ms; la_k: the lean of the band (horizontal shift per pixel down);
 * la_w: band width; la_radius: corner radius; la_play_mode: 1 restart, 2 reverse;
 * la_repeat: repeat count, -1 infinite.
 */
class LightingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var colors = intArrayOf(
        Color.TRANSPARENT, Color.argb(0x88, 0xFF, 0xFF, 0xFF), Color.TRANSPARENT
    )
    private var positions: FloatArray? = floatArrayOf(0f, 0.5f, 1f)
    private var duration = 1500L
    private var k = 0.5f
    private var bandWidth = 30.getDpF()
    // The default matches the corners of the app's rounded buttons.
    private var radius = 16.getDpF()
    private var playMode = ValueAnimator.RESTART
    private var repeat = ValueAnimator.INFINITE

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shaderMatrix = Matrix()
    private val rect = RectF()
    private var shader: LinearGradient? = null
    private var progress = 0f
    private var animator: ValueAnimator? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LightingAnimationView, defStyleAttr, 0)
        try {
            val colorsId = ta.getResourceId(R.styleable.LightingAnimationView_la_colors, 0)
            if (colorsId != 0) {
                val arr = resources.obtainTypedArray(colorsId)
                colors = IntArray(arr.length()) { arr.getColor(it, Color.TRANSPARENT) }
                arr.recycle()
                positions = null
            }
            val positionsId = ta.getResourceId(R.styleable.LightingAnimationView_la_positions, 0)
            if (positionsId != 0) {
                val arr = resources.obtainTypedArray(positionsId)
                positions = FloatArray(arr.length()) { arr.getFloat(it, 0f) }
                arr.recycle()
            }
            duration = ta.getInt(R.styleable.LightingAnimationView_la_duration, duration.toInt()).toLong()
            k = ta.getFloat(R.styleable.LightingAnimationView_la_k, k)
            bandWidth = ta.getDimension(R.styleable.LightingAnimationView_la_w, bandWidth)
            radius = ta.getDimension(R.styleable.LightingAnimationView_la_radius, radius)
            playMode = if (ta.getInt(R.styleable.LightingAnimationView_la_play_mode, 1) == 2) {
                ValueAnimator.REVERSE
            } else {
                ValueAnimator.RESTART
            }
            repeat = ta.getInt(R.styleable.LightingAnimationView_la_repeat, repeat)
        } finally {
            ta.recycle()
        }
        // LinearGradient needs one position per colour.
        if (colors.size < 2) colors = intArrayOf(colors.firstOrNull() ?: Color.TRANSPARENT, Color.TRANSPARENT)
        if (positions?.size != colors.size) positions = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        // The gradient runs across the band, perpendicular to its lean.
        val len = sqrt(1 + k * k)
        shader = LinearGradient(
            0f, 0f, bandWidth / len, -bandWidth * k / len,
            colors, positions, Shader.TileMode.CLAMP
        )
        paint.shader = shader
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shader = shader ?: return
        // At the top row the band starts at x; lower rows are shifted by k per pixel.
        val lean = k * height
        val horizontalWidth = bandWidth * sqrt(1 + k * k)
        val from = -horizontalWidth - max(0f, lean)
        val to = width - min(0f, lean)
        shaderMatrix.setTranslate(from + (to - from) * progress, 0f)
        shader.setLocalMatrix(shaderMatrix)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) startAnimation() else stopAnimation()
    }

    private fun startAnimation() {
        if (animator?.isStarted == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@LightingAnimationView.duration
            repeatMode = playMode
            repeatCount = repeat
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun stopAnimation() {
        animator?.cancel()
        animator = null
    }
}
