/*
 * A ViewPager whose paging by swipe can be switched off. While callSwipe is false it never
 * intercepts touches, so they stay with child views.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var callSwipe: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return callSwipe && super.onInterceptTouchEvent(ev)
    }
}
