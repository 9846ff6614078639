package com.teltavik.bookreader.page.read

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.widget.UnlockView

class UnlockViewTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            // The cast throws unless targetView is an UnlockView. A tap here only toggles the
            // reader menu.
            val view = (targetView as UnlockView)
            activity.toggleMenu()
            LogManager.logClick(activity, view,"unlockView")
        }
    }
}
