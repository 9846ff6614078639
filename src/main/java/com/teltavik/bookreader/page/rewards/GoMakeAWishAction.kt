package com.teltavik.bookreader.page.rewards

import com.teltavik.bookreader.event.EventPage

/**
 * "Go make a wish" on the reward dialog: closes the dialog and opens the wish page.
 */
internal class GoMakeAWishAction(private val activity: RewardsActivity) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        activity.rewardsCompleteWithWishDialog?.dismiss()
        MakeWishActivity.start(activity, EventPage.ActivityCenter)
    }
}
