/*
 * Turns a check-in result into the reward-complete dialog and a success event. Bonus and wish
 * counts default to 0 on null, and each is listed only when it is positive, so the list holds
 * zero, one or two entries. For example, bonus 10 with wishNum 0 gives a single bonus entry "10".
 */
package com.teltavik.bookreader.page.rewards

import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.RewardsGetResultWithGiftBean
import com.teltavik.bookreader.bean.RewardsResultBean
import com.teltavik.bookreader.bean.res.RewardsCheckInResponse
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint

/**
 * 领取结果回调
 */
internal class RewardsCheckInAction(private val activity: RewardsActivity) :
    (RewardsCheckInResponse?) -> Unit {
    override fun invoke(response: RewardsCheckInResponse?) {
        val totalBonus = response?.data?.getTotalBonus() ?: 0
        val wishNum = response?.data?.wishNum ?: 0

        val rewards = ArrayList<RewardsResultBean>(2)

        if (totalBonus > 0) {
            rewards.add(RewardsResultBean(totalBonus.toString(), null))
        }

        if (wishNum > 0) {
            rewards.add(RewardsResultBean(null, wishNum.toString()))
        }
        // The message falls back from the response message to the clicked activity's title, and
        // then to the check-in string resource.
        var message = response?.data?.message ?: activity.clickAty?.title
        if (message == null) {
            message = activity.getString(R.string.txt_check_in_rewards)
        }
        activity.showRewardsCompleteWithWishDialog(
            RewardsGetResultWithGiftBean(
                totalBonus,
                rewards,
                message),
            message,
            true)

        EventEngine.log(EventName.show(EventPoint.cou_suc_events_checkin_rewards))
    }
}
