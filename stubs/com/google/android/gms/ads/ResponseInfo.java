// Stand-in for com.google.android.gms.ads.ResponseInfo (Google Mobile Ads SDK), which the Maven
// registry does not serve usably (play-services-ads needs play-services-ads-api, which is not served).
package com.google.android.gms.ads;

/** What the ads service tells about the network that filled an ad. */
public class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
