/*
 * Handles a check-in response for RewardsActivity. On a true status it works out the spin bonus
 * and wish count, shows the rewards dialog and logs the event; otherwise it shows an error toast.
 * Values missing from the response are taken from the activity's clicked item, using its first
 * step whose todayStatus is 0.
 */
package com.teltavik.bookreader.page.rewards

import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.RewardsGetResultWithGiftBean
import com.teltavik.bookreader.bean.RewardsResultBean
import com.teltavik.bookreader.bean.res.RewardsCheckInResponse

class CheckInResultCallback(private val activity: RewardsActivity) :
    Function1<RewardsCheckInResponse?, Unit> {
    override fun invoke(res: RewardsCheckInResponse?) {
        // A null response, null data, or a false or null status all take the toast branch.
        if (res?.data?.status == true) {
            val todayItem = activity.clickAty?.stepList?.find { it.todayStatus == 0 }
            // The response bonus wins; otherwise today's step bonus is parsed as an Int, so "5"
            // gives 5 and "abc" or no step gives 0.
            val spin = res.data?.bonus ?: todayItem?.bonus?.toIntOrNull() ?: 0
            val wishNum = res.data?.wishNum ?: todayItem?.wishNum ?: 0
            // Only positive amounts get an entry; with spin 0 and wishNum 0 the list is empty but
            // the dialog is still shown.
            val items = java.util.ArrayList<RewardsResultBean>(2).apply {
                if (spin > 0) {
                    add(RewardsResultBean(spin.toString(), null))
                }
                if (wishNum > 0) {
                    add(RewardsResultBean(null, wishNum.toString()))
                }
            }
            val msg =
                res.data?.message ?: activity.clickAty?.title ?: activity.getString(R.string.txt_check_in_rewards)
            RewardsGetResultWithGiftBean(spin, items, msg).also {
                activity.showRewardsCompleteWithWishDialog(
                    it,
                    msg,
                    false
                )
            }

            activity.logEvent(
                activity.clickAty?.type ?: 1,
                true,
                2,
                spin,
                res.data?.day ?: todayItem?.day ?: 0,
                wishNum
            )
        } else {
            ToastUtils.show(activity.getString(R.string.tip_pop_active_wrong))
        }
    }
}
