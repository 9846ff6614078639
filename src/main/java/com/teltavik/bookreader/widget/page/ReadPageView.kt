/*
 * Draws one TxtPage as a column of text lines, moving each line below the previous one by a fixed
 * step based on the text size. At construction, settings from ReadSettingManager set the paint's
 * size, typeface and color. setPage swaps in a page and schedules a redraw. onMeasure and onDraw
 * walk the lines with the same step rules, so the measured height matches what is drawn: blank or
 * lone-newline lines advance by textPara, lines ending in a newline by para, and all others by
 * interval.
 */
package com.teltavik.bookreader.widget.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import kotlin.math.roundToInt

class ReadPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Page being shown; when it is null or has no lines, onDraw draws nothing.
     */
    private var curPage: TxtPage? = null
    private var textInterval = 0
    private var textPara = 0
    val textPaint: TextPaint = TextPaint()
    private var interval: Int = 0
    private var para: Int = 0

    init {

        textPaint.isAntiAlias = true
        val textSize = ReadSettingManager.getInstance().textSize
        setTextSize(textSize)
        setTextStyle(ReadSettingManager.getInstance().textStyle)
        setPageStyle(getRealPageStyle())
    }

    fun setPage(txtPage: TxtPage?) {
        curPage = txtPage
        postInvalidate()
    }

    /**
     * Night mode wins over any style, including one passed in explicitly.
     */
    private fun getRealPageStyle(style: PageStyle = ReadSettingManager.getInstance().pageStyle): PageStyle {
        return if (ReadSettingManager.getInstance().isNightMode) {
            PageStyle.NIGHT
        } else {
            style
        }
    }

    private fun setPageStyle(pageStyle: PageStyle) {
        setTextColor(ContextCompat.getColor(context, getRealPageStyle(pageStyle).fontColor))
    }


    fun setTextColor(color: Int) {
        textPaint?.color = color
    }

    /**
     * Only the paint and the spacing change here; nothing is invalidated. Example: size 40 gives
     * textInterval 12, textPara 30, interval 52, para 70.
     */
    fun setTextSize(textSize: Int) {
        textPaint?.textSize = textSize.toFloat()
        textInterval = (textSize * 0.3f).roundToInt()
        textPara = (textSize * 0.75f).roundToInt()
        interval = textSize + textInterval
        para = textSize + textPara
    }

    fun setTextStyle(textStyle: Int) {
        setTypeface(FontUtils.getTypeface(textStyle, FontStyle.Regular))
    }

    fun setTypeface(typeface: Typeface?) {
        textPaint?.typeface = typeface
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (curPage?.lines.isNullOrEmpty() || curPage == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        var height = 0
        val listSize = curPage?.titleLines ?: 0
        val contentSize = curPage?.lines?.size ?: 0
        // Example with size 40 and lines "a", "b\n", "": 52 + 70 + 30 = 152 pixels.
        for (i in 0 until contentSize) {
            val item = curPage?.lines?.getOrNull(i)
            height += if (item.isNullOrEmpty() || item == "\n") {
                textPara
            } else {
                if (item.toString().endsWith("\n")) {
                    para
                } else interval
            }
        }

        val measuredWidth = context.resources.displayMetrics.widthPixels
        // A page whose lines add up to less than the view's minimumHeight is still given that
        // minimum.
        val measuredHeight = height.coerceAtLeast(minimumHeight)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        if (curPage?.lines.isNullOrEmpty() || curPage == null) {
            return
        }

        val listSize = curPage?.titleLines ?: 0
        val contentSize = curPage?.lines?.size ?: 0
        // The returned count lets restoreToCount at the end undo every translate made in the loop.
        val saveCount = canvas.save()
        for (i in 0 until contentSize) {
            val item = curPage?.lines?.getOrNull(i)

            if (item.isNullOrEmpty() || item == "\n") {
                canvas?.translate(0f, textPara.toFloat())
                continue
            } else {
                // StaticLayout wraps a line wider than the view onto several rows, but the step
                // that follows depends only on the line's ending.
                StaticLayout.Builder.obtain(
                    item,
                    0,
                    item.length,
                    textPaint!!,
                    width
                )
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .build()
                    .also { mLayout ->
                        mLayout.draw(canvas)
                        // These nested saves are popped together by the single restoreToCount
                        // after the loop.
                        canvas?.save()
                        if (item.toString().endsWith("\n")) {
                            canvas?.translate(0f, para.toFloat())
                        } else {
                            canvas?.translate(0f, interval.toFloat())
                        }
                    }
            }

        }
        canvas.restoreToCount(saveCount)
    }
}
