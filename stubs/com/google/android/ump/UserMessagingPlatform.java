// Stand-in for com.google.android.ump.UserMessagingPlatform (Google's User Messaging Platform SDK),
// which the Maven registry does not serve. Only the members this project calls. The consent
// service is not reachable here: an update always succeeds with no consent form and no privacy
// options required, consent is never obtained, so ads may not be requested, and no form is shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UserMessagingPlatform {

    private static final String TAG = "UserMessagingPlatform";

    private static LocalConsentInformation sConsentInformation;

    public interface OnConsentFormDismissedListener {
        /** @param formError null when the form closed normally or was not needed */
        void onConsentFormDismissed(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (sConsentInformation == null) {
            sConsentInformation = new LocalConsentInformation();
        }
        return sConsentInformation;
    }

    /** No form is required after an update, so the listener is told at once that none was shown. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        OnConsentFormDismissedListener listener) {
        Log.i(TAG, "No consent form required; none shown");
        post(() -> listener.onConsentFormDismissed(null));
    }

    /** No privacy options form is available, so the listener is told at once that it closed. */
    public static void showPrivacyOptionsForm(Activity activity, OnConsentFormDismissedListener listener) {
        Log.i(TAG, "No privacy options form available; none shown");
        post(() -> listener.onConsentFormDismissed(null));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        private volatile PrivacyOptionsRequirementStatus privacyOptionsStatus =
                PrivacyOptionsRequirementStatus.UNKNOWN;

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return privacyOptionsStatus;
        }

        @Override
        public boolean canRequestAds() {
            return false;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            Log.i(TAG, "Consent info update for " + params.adMobAppId + " (under age of consent: "
                    + params.tagForUnderAgeOfConsent + "): no consent form required");
            post(() -> {
                privacyOptionsStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
                successListener.onConsentInfoUpdateSuccess();
            });
        }
    }
}
