/*
 * Reacts to the full-screen lifecycle of the activity's rewarded ad, logging every event to both
 * LogUtil and LogManager. On dismissal it shows either the reward dialog or a not-finished toast.
 * It then clears the activity's ad and click state and starts loading the next ad. When the ad
 * fails to show, it loads again until adLoadCount passes 3.
 */
package com.teltavik.bookreader.page.rewards

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.RewardsGetResultBean
import com.teltavik.bookreader.engine.LogManager

class RewardsAdCallback(private val activity: RewardsActivity) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        com.teltavik.bookreader.util.LogUtil.e("RewardsActivity", "Ad was clicked.")
        LogManager.log("RewardsActivity", "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        val isRewardItem = activity.rewardItem != null
        com.teltavik.bookreader.util.LogUtil.e(
            "RewardsActivity",
            "Ad dismissed fullscreen content. isRewardItem = $isRewardItem"
        )
        LogManager.log(
            "RewardsActivity",
            "Ad dismissed fullscreen content. isRewardItem = $isRewardItem"
        )
        // A non-null rewardItem is the only thing used to decide whether the reward was earned.
        if (isRewardItem) {
            // Falls back to the first step's bonus, then 0; for example, a null amount and a bonus
            // of "10" give 10.
            val bonus = activity.rewardItem?.amount
                ?: activity.clickAty?.stepList?.firstOrNull()?.bonus?.toIntOrNull()
                ?: 0
            com.teltavik.bookreader.util.LogUtil.e("RewardsActivity", "Ad rewards bonus = $bonus")
            val msg = activity.getString(R.string.txt_misson_finished)
            val rewardBean =
                RewardsGetResultBean(
                    listOf(bonus.toString()),
                    bonus,
                    msg
                )
            activity.showRewardsCompleteDialog(rewardBean, msg)
            // Must run before rewardedAd is cleared below, since it reads the mediation adapter
            // name from it.
            activity.logEvent(
                activity.clickAty?.type,
                true,
                2,
                bonus,
                adNetworkAd = activity.rewardedAd?.responseInfo?.mediationAdapterClassName
            )
        } else {
            ToastUtils.show(R.string.txt_misson_unfihished)
        }
        // The reset happens on both branches so the next click starts from a fresh ad; adLoadCount
        // goes back to 0 before loadADS so retries are counted again from zero.
        activity.clickAty = null
        activity.rewardItem = null
        activity.rewardedAd = null
        activity.needShowAd = false
        activity.adLoadCount = 0
        activity.loadADS()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        com.teltavik.bookreader.util.LogUtil.e(
            "RewardsActivity",
            "Ad failed to show fullscreen content. e = $adError"
        )
        LogManager.log("RewardsActivity", "onAdFailedToShowFullScreenContent. e = $adError")
        // This callback does not change adLoadCount itself.
        activity.rewardedAd = null
        // At 4 or more, retrying stops: the loading dialog is closed, and if a show was still
        // wanted, one error toast appears and needShowAd is cleared.
        if (activity.adLoadCount > 3) {
            activity.dismissLoadingDialog()
            if (activity.needShowAd) {
                activity.needShowAd = false
                ToastUtils.show(R.string.txt_error_tip)
            }
        } else {
            // At 3 or fewer, the ad is loaded again.
            activity.loadADS()
        }
    }

    override fun onAdImpression() {
        // Called when an impression is recorded for an ad.
        com.teltavik.bookreader.util.LogUtil.e("RewardsActivity", "Ad recorded an impression.")
        LogManager.log("RewardsActivity", "onAdImpression")
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        com.teltavik.bookreader.util.LogUtil.e("RewardsActivity", "Ad showed fullscreen content.")
        LogManager.log("RewardsActivity", "onAdShowedFullScreenContent")
    }
}
