package com.teltavik.bookreader.page.read

import android.view.View
import android.widget.ImageView
import com.teltavik.bookreader.dialog.MoreDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class ReaderMoreTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            // The cast throws unless targetView is an ImageView.
            val view = (targetView as ImageView)
            MoreDialog.show(activity, true, ShareOrFeedbackAction(activity))
            // The log comes after the dialog is requested, so an exception in show() skips it.
            LogManager.logClick(activity, view,"more")
        }
    }
}
