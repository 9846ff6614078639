/*
 * Passes a get-rewards refresh message on to the activity's needRefreshItem.
 */
package com.teltavik.bookreader.page.rewards

class GetRewardsRefreshCallback(private val activity: RewardsActivity) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        activity.needRefreshItem(msg)
    }
}
