/*
 * Runnable that clears a TextView's text, hides it with GONE, and then runs the optional callback.
 */
package com.teltavik.bookreader.widget

import android.view.View
import android.widget.TextView

internal class VisGoneRunnable(private val tv: TextView, private val callback: (() -> Unit)?) :
    Runnable {

    override fun run() {
        tv.text = null
        tv.visibility = View.GONE
        callback?.invoke()
    }
}
