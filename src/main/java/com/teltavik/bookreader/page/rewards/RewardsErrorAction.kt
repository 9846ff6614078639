/*
 * Switches the screen to its error state: it stops refreshing, hides the content and abnormal
 * panels, shows the error view, and sets the status bar, navigation bar and background to white.
 */
package com.teltavik.bookreader.page.rewards

import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.event.EventPage

/**
 * 展示 错误状态
 */
internal class RewardsErrorAction(private val activity: RewardsActivity) :
    (String?) -> Unit {
    override fun invoke(msg: String?) {
        activity.viewBinding?.refresh?.finishRefresh()
        activity.viewBinding?.refresh?.visibility = View.GONE
        activity.viewBinding?.clAbnormal?.visibility = View.GONE
        activity.viewBinding?.errorView?.visibility = View.VISIBLE

        activity.viewBinding?.errorView?.show()
        // Retrying reloads the activity status and the wallet through RewardsRetryAction.
        activity.viewBinding?.errorView?.setOnRetryCallback(EventPage.Other,
            RewardsRetryAction(activity))

        ImmersionBar.with(activity, false).apply {
            statusBarDarkFont(true)
            statusBarView(View(activity))
            navigationBarColor(R.color.white)
            init()
        }
        activity.viewBinding?.root?.setBackgroundColor(activity.getColor(R.color.white))
    }
}
