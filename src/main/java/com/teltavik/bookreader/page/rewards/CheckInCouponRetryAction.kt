/*
 * Retry callback that asks the view model to run checkInCoupon again and always returns false.
 */
package com.teltavik.bookreader.page.rewards

internal class CheckInCouponRetryAction(private val activity: RewardsActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.viewModel.checkInCoupon()
        return false
    }
}
