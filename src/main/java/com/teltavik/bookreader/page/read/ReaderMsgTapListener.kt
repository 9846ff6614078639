package com.teltavik.bookreader.page.read

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class ReaderMsgTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (v.isSingleTap()) {
            // Only the clicked view v is checked for a single tap.
            activity.toggleMenu()
            LogManager.logClick(activity, targetView,"error")
        }
    }
}
