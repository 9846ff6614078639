/*
 * Reacts to the result of claiming the follow-Facebook reward. Only a non-null, succeeded response
 * reloads the rewards activity status and refreshes the wallet; a null or failed response does
 * nothing.
 */
package com.teltavik.bookreader.page.rewards

import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.engine.WalletEngine

/**
 * 关注fb后领取奖励会回调到这
 */
internal class FollowFacebookResultAction(private val activity: RewardsActivity) :
    (EmptyResponse?) -> Unit {
    override fun invoke(response: EmptyResponse?) {
        if (response != null && response.isSucceed) {
            activity.viewModel.getRewardsActivityStatus()
            WalletEngine.fetchWallet()
        }
    }
}
