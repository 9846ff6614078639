/*
 * Handles the check-in coupon availability result by showing the coupon dialog with the response
 * data, which may be null, and a retry callback. It then logs a popup show event.
 */
package com.teltavik.bookreader.page.rewards

import androidx.core.os.bundleOf

import com.teltavik.bookreader.bean.res.CheckInCouponEnableResponse
import com.teltavik.bookreader.dialog.CheckInCouponDialog
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint

/**
 * 检查接口回调，弹窗
 */
internal class CheckInCouponEnableAction(private val activity: RewardsActivity) :
    (CheckInCouponEnableResponse?) -> Unit {
    override fun invoke(response: CheckInCouponEnableResponse?) {
        CheckInCouponDialog.show(activity, response?.data, CheckInCouponRetryAction(activity))

        // The type is "1" only when a response arrived and its data has fillStatus true; a null
        // response, null data or false fillStatus all give "0".
        EventEngine.log(EventName.show(EventPoint.cou_popup_events_checkin_rewards),
            bundleOf("type" to if (response != null && (response.data?.fillStatus == true)) "1" else "0"))
    }
}
