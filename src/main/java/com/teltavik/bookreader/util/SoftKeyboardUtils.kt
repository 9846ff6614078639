package com.teltavik.bookreader.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import java.util.WeakHashMap

object SoftKeyboardUtils {

    /**
     * One keyboard height listener per activity, kept so it can be removed again.
     */
    private val layoutListeners = WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener>()

    fun hideSoftKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideSoftKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        hideSoftKeyboard(view)
    }

    fun showSoftKeyboard(view: View?) {
        view ?: return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Reports the keyboard height (0 when hidden) whenever it changes, measured as the part of the
     * decor view below the visible window frame beyond what the system bars take.
     */
    fun registerKeyboardHeightListener(activity: Activity, listener: KeyboardHeightListener) {
        unregisterKeyboardHeightListener(activity)
        val decorView = activity.window.decorView
        var lastHeight = -1
        // The smallest gap seen is what the navigation bar takes with the keyboard hidden.
        var baseGap = Int.MAX_VALUE
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            decorView.getWindowVisibleDisplayFrame(frame)
            val gap = (decorView.rootView.height - frame.bottom).coerceAtLeast(0)
            baseGap = minOf(baseGap, gap)
            val height = gap - baseGap
            if (height != lastHeight) {
                lastHeight = height
                listener.onKeyboardHeightChanged(height)
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        layoutListeners[activity] = layoutListener
    }

    fun unregisterKeyboardHeightListener(activity: Activity) {
        val layoutListener = layoutListeners.remove(activity) ?: return
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    interface KeyboardHeightListener {
        fun onKeyboardHeightChanged(height: Int)
    }
}
