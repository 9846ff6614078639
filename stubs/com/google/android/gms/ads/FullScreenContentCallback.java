// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK), which
// the Maven registry does not serve usably (play-services-ads needs play-services-ads-api, which is
// not served).
package com.google.android.gms.ads;

/** Events of an ad shown over the whole screen; subclasses override the ones they need. */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
