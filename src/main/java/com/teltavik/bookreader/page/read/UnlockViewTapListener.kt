/*
 * Handles taps on the reader's unlock view: a tap that passes the single-tap check toggles the
 * menu and is then logged against targetView.
 */
package com.teltavik.bookreader.page.read

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class UnlockViewTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            // A tap here only toggles the reader menu.
            activity.toggleMenu()
            LogManager.logClick(activity, targetView,"unlockView")
        }
    }
}
