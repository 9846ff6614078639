package com.teltavik.bookreader.page.rewards

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.home.ui.MainActivity

class RewardsBackTapListener(private val tapView: View, private val activity: RewardsActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isSingleTap()) {
            // tapView, not the clicked view, is what gets logged.
            // The activity is finished before the main page is opened.
            activity.finish()
            MainActivity.gotoMainPage(activity, 1, 1)
            LogManager.logClick(activity, tapView, "goDiscover")
        }
    }
}
