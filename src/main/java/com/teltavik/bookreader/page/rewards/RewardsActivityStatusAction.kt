/*
 * Applies the rewards activity status result to the screen. It ends pull-to-refresh, hides the
 * error view and logs one event per entry, then chooses between two layouts. A non-empty list
 * shows the gradient content, stores the list on the activity, gives a filtered copy to the
 * adapter and may start a check-in. A null or empty list shows the abnormal panel on a white
 * background. The check-in step reads activity.extra, sourceType and hasTopSignInDialog, which the
 * activity holds.
 */
package com.teltavik.bookreader.page.rewards

import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.RewardsAdapter
import com.teltavik.bookreader.bean.res.RewardsActivityStatusResponse

/**
 * 活动状态接口回调
 */
internal class RewardsActivityStatusAction(private val activity: RewardsActivity) :
    (RewardsActivityStatusResponse?) -> Unit {
    override fun invoke(response: RewardsActivityStatusResponse?) {
        activity.viewBinding?.refresh?.finishRefresh()
        activity.viewBinding?.errorView?.visibility = View.GONE
        // True only for a non-null response whose data list is non-null and non-empty.
        val activityStatus = !response?.data.isNullOrEmpty()
        response?.data?.forEach {
            activity.logEvent(it.type, true, activity.getRewardStep(it))
        }
        if (activityStatus) {
            ImmersionBar.with(activity, false).apply {
                statusBarDarkFont(true)
                statusBarView(View(activity))
                navigationBarColor(R.color.color_FFF1F8)
                init()
            }
            activity.viewBinding?.root?.setBackgroundResource(R.drawable.background_activity_rewards_gradient)

            activity.viewBinding?.refresh?.visibility = View.VISIBLE
            activity.viewBinding?.clAbnormal?.visibility = View.GONE

            // The unfiltered list is kept on the activity, so later steps such as the check-in
            // scan see type 8 entries that the adapter hides.
            activity.data = response?.data
            // 隐藏广告

            (activity.viewBinding?.rvContent?.adapter as RewardsAdapter?)?.setData(
                activity.data?.filter { bean ->
                    if (bean.type == 8) {
                        // A type 8 entry is shown only if its first step has downStatus 2 or
                        // activity.rewardedAd is non-null; every other type is kept.
                        bean.stepList?.firstOrNull()?.downStatus == 2
                                || activity.rewardedAd != null
                    } else {
                        true
                    }
                }
            )
            // These hold the first type 1 entry with todayDrwaStatus 0, its title, and the bonus
            // of its first step with todayStatus 0. They stay false, 0 and null if no entry
            // matches.
            var canAttendance = false
            var currentDay = 0
            var type: String? = null
            activity.data?.let {
                for (data in it) {
                    // 第一个今天尚未签到的签到活动
                    if (data.type == 1 && data.todayDrwaStatus == 0) {
                        canAttendance = true
                        type = data.title
                        data.stepList?.let {
                            for (step in it) {
                                if (step.todayStatus == 0) {
                                    currentDay =
                                        (step.bonus ?: "0").toIntOrNull() ?: 0
                                    break
                                }
                            }
                        }
                        break
                    }
                }
            }
            // Check-in goes ahead only for such an entry and a null or empty extra. With
            // sourceType 1 the dialog is shown at most once, guarded by hasTopSignInDialog; any
            // other sourceType calls checkIn directly.
            if (canAttendance && activity.extra.isNullOrEmpty()) {
                if (activity.sourceType == 1) {
                    if (!activity.hasTopSignInDialog) {
                        activity.hasTopSignInDialog = true
                        activity.showCheckInDialog(type, currentDay)
                    }
                } else {
                    activity.viewModel.checkIn()
                }
            }
        } else {
            // Empty result: show the abnormal panel and switch the bars and background to white.
            activity.viewBinding?.refresh?.visibility = View.GONE
            activity.viewBinding?.clAbnormal?.visibility = View.VISIBLE

            ImmersionBar.with(activity, false).apply {
                statusBarDarkFont(true)
                statusBarView(View(activity))
                navigationBarColor(R.color.white)
                init()
            }
            activity.viewBinding?.root?.setBackgroundColor(activity.getColor(R.color.white))
        }
    }
}
