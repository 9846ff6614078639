/*
 * Retry callback that reloads the rewards activity status and then fetches the wallet; invoke and
 * retry do the same work.
 */
package com.teltavik.bookreader.page.rewards

import com.teltavik.bookreader.engine.WalletEngine

internal class RewardsRetryAction(private val activity: RewardsActivity) : () -> Unit {
    override fun invoke() {
        retry()
    }

    fun retry() {
        activity.viewModel.getRewardsActivityStatus()
        WalletEngine.fetchWallet()
    }
}
