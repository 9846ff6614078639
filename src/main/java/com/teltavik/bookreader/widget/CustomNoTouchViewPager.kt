/*
 * A ViewPager that never intercepts or consumes touches, so swipes cannot change the page. Pages
 * change only from code, and touch events go on to the child views or the parent.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomNoTouchViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    // 禁用viewpager的滑动事件
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
