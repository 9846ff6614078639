// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK), which the
// Maven registry does not serve usably (play-services-ads needs play-services-ads-api, which is not
// served). No ads service runs here, so no instance is ever loaded.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/** A loaded full-screen video ad that grants a reward when watched. */
public abstract class RewardedAd {

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
