/*
 * Passes a click on to onPreventRepeatedlyClick, which subclasses override, only when at least two
 * seconds have passed since the previous tap.
 */
package com.teltavik.bookreader.util;

import android.view.View;

public class DoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    private static final long CLICK_TIME = 2000;

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClickTime < CLICK_TIME) {
            // Ignored taps also reset the timer, so tapping steadily faster than every two seconds
            // is ignored throughout.
            lastClickTime = System.currentTimeMillis();
            return;
        }
        lastClickTime = System.currentTimeMillis();
        onPreventRepeatedlyClick(v);
    }

    /**
     * 过滤重复点击后的点击响应事件
     */
    public void onPreventRepeatedlyClick(View v) {

    }
}
