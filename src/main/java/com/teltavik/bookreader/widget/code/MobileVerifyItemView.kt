/*
 * Keeps two inputs, the shown text and whether this box is focused, and recomputes the cursor from
 * both whenever either setter runs, so the two setters can be called in any order. The cursor
 * shows only in a focused, empty box.
 */
package com.teltavik.bookreader.widget.code

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import com.teltavik.bookreader.databinding.ItemViewMobileVerifyBinding

/**
 * One box of MobileVerifyView: shows one character, and a blinking cursor while it is the box
 * awaiting input.
 */
class MobileVerifyItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemViewMobileVerifyBinding.inflate(LayoutInflater.from(context), this, true)
    private var focused = false

    fun setText(text: String?) {
        binding.tvNumber.text = text
        updateCursor()
    }

    fun setFocus(focus: Boolean) {
        focused = focus
        updateCursor()
    }

    private fun updateCursor() {
        val cursor = binding.viewCursor
        if (focused && binding.tvNumber.text.isNullOrEmpty()) {
            cursor.visibility = View.VISIBLE
            // Starting only when no animation is attached keeps repeated calls from restarting the
            // blink; each fade takes 500 ms and reverses forever, so one full blink lasts a
            // second.
            if (cursor.animation == null) {
                cursor.startAnimation(AlphaAnimation(1f, 0f).apply {
                    duration = 500
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                })
            }
        } else {
            cursor.clearAnimation()
            // INVISIBLE rather than GONE keeps the cursor's space, so the box layout does not
            // shift.
            cursor.visibility = View.INVISIBLE
        }
    }
}
