// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK), which the
// Maven registry does not serve usably (play-services-ads needs play-services-ads-api, which is not
// served).
package com.google.android.gms.ads.rewarded;

/** The reward a rewarded ad grants: an amount of some unit. */
public interface RewardItem {
    int getAmount();

    String getType();
}
