/*
 * Draws its PageLoader's page and turns touch sequences into page turns, taps or cancels. The
 * loader is made on the first getPageLoader call and reused after that. It gets the view's size at
 * that call if the view is already laid out, later from onSizeChanged, and it gets the canvas on
 * each onDraw. ACTION_DOWN resets the start point and the move flag and asks the listener whether
 * to go on; what the touch does is chosen only at ACTION_UP.
 */
package com.teltavik.bookreader.widget.page

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.teltavik.bookreader.bean.CollectBookDataBean
import kotlin.math.abs

/**
 * Shows the current page of its PageLoader in SLIDE mode. A tap on the middle third calls
 * center(), on the left or right third turns back or forward; a horizontal swipe turns too.
 */
class PageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var pageLoader: PageLoader? = null
    private var touchListener: TouchListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var isMove = false
    private var canTouch = true

    /**
     * Later calls return the first loader and ignore collBook; before layout the width and height
     * are 0, so preparation waits for onSizeChanged.
     */
    fun getPageLoader(collBook: CollectBookDataBean?): PageLoader {
        pageLoader?.let { return it }
        val loader = PageLoader(this, collBook)
        pageLoader = loader
        if (width > 0 && height > 0) loader.prepareDisplay(width, height)
        return loader
    }

    fun setTouchListener(touchListener: TouchListener) {
        this.touchListener = touchListener
    }

    /**
     * The listener hears of the turn even when the loader has no next page; the result is false
     * when no loader is set.
     */
    fun hasNextPage(): Boolean {
        touchListener?.nextPage()
        return pageLoader?.next() == true
    }

    fun hasPrevPage(): Boolean {
        touchListener?.prePage()
        return pageLoader?.prev() == true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pageLoader?.prepareDisplay(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        pageLoader?.draw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                isMove = false
                // false when the touch only closed the menu
                canTouch = touchListener?.onTouch() ?: true
            }

            MotionEvent.ACTION_MOVE -> {
                // The flag stays set until the next ACTION_DOWN: with a slop of 8, a drift of 10
                // px on either axis marks the touch as a move.
                if (!isMove) isMove = abs(x - downX) > touchSlop || abs(y - downY) > touchSlop
            }

            MotionEvent.ACTION_UP -> {
                if (!canTouch) return true
                pageLoader?.onPageTouched()
                val dx = x - downX
                if (isMove) {
                    // Only a mostly horizontal drag turns the page: dx -40 with dy 30 goes
                    // forward, while dx -40 with dy 50 cancels.
                    if (abs(dx) > touchSlop && abs(dx) >= abs(y - downY)) {
                        if (dx < 0) hasNextPage() else hasPrevPage()
                    } else {
                        touchListener?.cancel()
                    }
                } else if (x > width / 3f && x < width * 2 / 3f) {
                    touchListener?.center()
                } else if (x <= width / 3f) {
                    hasPrevPage()
                } else {
                    hasNextPage()
                }
            }

            MotionEvent.ACTION_CANCEL -> touchListener?.cancel()
        }
        // Claiming every event keeps the moves and the up coming to this view.
        return true
    }

    interface TouchListener {
        /**
         * Called when a touch starts; false ignores the rest of it.
         */
        fun onTouch(): Boolean

        fun center()

        fun cancel()

        fun nextPage()

        fun prePage()
    }
}
