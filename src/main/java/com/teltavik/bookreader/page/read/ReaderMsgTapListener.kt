package com.teltavik.bookreader.page.read

import android.view.View
import android.widget.TextView
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class ReaderMsgTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (v.isSingleTap()) {
            // The cast throws a ClassCastException unless targetView is a TextView. Only the
            // clicked view v is checked for a single tap.
            val view = (targetView as TextView)
            activity.toggleMenu()
            LogManager.logClick(activity, view,"error")
        }
    }
}
