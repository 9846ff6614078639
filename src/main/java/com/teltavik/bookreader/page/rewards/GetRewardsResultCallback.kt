/*
 * Handles a get-rewards response by picking a dialog title, showing the rewards-complete dialog
 * with the response data and logging the event with its total bonus.
 */
package com.teltavik.bookreader.page.rewards

import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.res.RewardsGetResponse

class GetRewardsResultCallback(private val activity: RewardsActivity) :
    Function1<RewardsGetResponse?, Unit> {
    override fun invoke(res: RewardsGetResponse?) {
        val title =
            activity.clickAty?.title
                ?: when (activity.clickAty?.type) {
                    2 -> {
                        activity.getString(R.string.txt_reading_rewards)
                    }

                    3 -> {
                        activity.getString(R.string.txt_unlock_rewards)
                    }

                    else -> {
                        activity.getString(R.string.user_info_rewards)
                    }
                }
        // Runs even for a null response, passing null data; the log then reports a bonus of 0.
        activity.showRewardsCompleteDialog(res?.data, title)

        activity.logEvent(
            activity.clickAty?.type,
            true,
            2,
            res?.data?.totalBonus ?: 0
        )
    }
}
