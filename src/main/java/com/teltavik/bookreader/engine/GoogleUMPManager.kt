/*
 * Runs the UMP consent flow and, when it ends, starts AppsFlyer, sets Firebase consent per
 * category from the stored IAB TCF purpose strings, and uploads the advertising ID. gatherConsent
 * and showPrivacyOptionsForm both end in the same finish callback, so every completion, whether
 * successful or failed, reapplies consent. A lazily created process-wide instance holds the
 * ConsentInformation.
 */
package com.teltavik.bookreader.engine

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.appsflyer.AppsFlyerLib
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.req.SaveGaidRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.net.http.Http
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleUMPManager private constructor() {

    companion object {
        @Volatile
        private var instance: GoogleUMPManager? = null

        /**
         * With double-checked locking, the volatile field lets later calls skip the lock, and the
         * second null check stops two threads from each creating an instance.
         */
        fun getInstance(): GoogleUMPManager =
            instance ?: synchronized(this) {
                instance ?: GoogleUMPManager().also { instance = it }
            }

        // Get the shared preferences for storing consent data.
        private val defaultSP: SharedPreferences
            get() = BookApplication.instance.getSharedPreferences("com.novel1001.reader_preferences", Context.MODE_PRIVATE)

        // Get the purpose consents from shared preferences.
        private val purposeConsents: String?
            get() = defaultSP.getString("IABTCF_PurposeConsents", "")

        // Get the purpose legitimate interests from shared preferences.
        private val purposeLegitimateInterests: String?
            get() = defaultSP.getString("IABTCF_PurposeLegitimateInterests", "")

        /**
         * Purposes are 1-based positions in the string, and only an explicit '0' denies; a missing
         * key, an empty string or a too-short string counts as agreed. For example, "10110" with
         * purposes 1, 3 and 4 reads '1', '1', '1' and gives true, while purpose 2 would read '0'
         * and give false.
         */
        private fun isPurposeAgree(vararg purposes: Int): Boolean {
            var isAgree = true
            val purposeConsentsArray = purposeConsents?.toCharArray()
            purposeConsentsArray?.let {
                purposes.forEach { i ->
                    if (it.getOrNull(i - 1) == '0') {
                        // This returns from the whole function, because forEach is inline.
                        return false
                    }
                }
            }
            return isAgree
        }

        /**
         * The position rule from isPurposeAgree is applied here to the legitimate-interest string.
         */
        private fun isPurposeLegitimateInterestsAgree(vararg purposes: Int): Boolean {
            var isAgree = true
            val purposeLegitimateInterestsArray = purposeLegitimateInterests?.toCharArray()
            purposeLegitimateInterestsArray?.let {
                purposes.forEach { i ->
                    if (it.getOrNull(i - 1) == '0') {
                        return false
                    }
                }
            }
            return isAgree
        }

        internal fun isAnalyticsStorage(): Boolean = isPurposeAgree(1)
        internal fun isAdStorage(): Boolean = isPurposeAgree(1)
        /**
         * Personalization needs consent for purposes 1, 3 and 4 and no '0' at legitimate-interest
         * positions 2, 7, 9 and 10; the && skips the second check once consent fails.
         */
        internal fun isAdPersonalization(): Boolean = isPurposeAgree(1, 3, 4) && isPurposeLegitimateInterestsAgree(2, 7, 9, 10)
        internal fun isaAdUserData(): Boolean = isPurposeAgree(1) && isPurposeLegitimateInterestsAgree(2, 7, 9, 10)

        internal fun getFirebaseConsentStatus(agree: Boolean): FirebaseAnalytics.ConsentStatus {
            return if (agree) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        }
    }

    /**
     * This is fetched once with the application context when the singleton is built.
     */
    private val consentInformation = UserMessagingPlatform.getConsentInformation(BookApplication.instance)

    /**
     * The FormError is ignored, so the same setup runs after success, failure or a dismissed form,
     * and again on every later call.
     */
    private val onFinishCallback: (FormError?) -> Unit = {
        AppsFlyerLib.getInstance().start(BookApplication.instance)
        Firebase.analytics.setConsent(ConsentBuilder().apply {
            analyticsStorage = getFirebaseConsentStatus(isAnalyticsStorage())
            adStorage = getFirebaseConsentStatus(isAdStorage())
            adUserData = getFirebaseConsentStatus(isaAdUserData())
            adPersonalization = getFirebaseConsentStatus(isAdPersonalization())
        }.asMap())
        CoroutineScope(Dispatchers.IO).launch {
            val gaid = GoogleAdsIdEngine.getGAIDSync()
            val saveGaidRequest = SaveGaidRequest(gaid)
            Http.post(saveGaidRequest, EmptyResponse::class.java)

        }

    }


    fun isPrivacyOptionsRequired(): Boolean {
        // The result is true only for REQUIRED; NOT_REQUIRED and UNKNOWN give false.
        return consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    fun gatherConsent(activity: Activity) {
        // Set tag for under age of consent. false means users are not under age of consent.
        val params = ConsentRequestParameters
            .Builder()
            .apply {
                setAdMobAppId("ca-app-pub-0000000000000000~0000000000")
                setTagForUnderAgeOfConsent(false)
            }
            .build()

        // On a successful update the form is shown only if the SDK requires it, and the callback
        // runs after the form closes or at once.
        consentInformation.requestConsentInfoUpdate(activity, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                onFinishCallback(formError)
            }
        }, {

            // On update failure the finish callback still runs, so setup is not skipped.
            onFinishCallback(it)
        })
    }

    fun showPrivacyOptionsForm(activity: Activity) {
        // On close, the callback reapplies consent from whatever the user changed.
        UserMessagingPlatform.showPrivacyOptionsForm(activity) {
            onFinishCallback(it)
        }
    }
}
