/*
 * Wraps the Firebase Remote Config singleton and exposes typed reads of a fixed set of keys.
 * initConfig sets a one-hour minimum fetch interval, loads the XML defaults, and then starts an
 * asynchronous fetch-and-activate. The getters read whatever values are currently active, so until
 * a fetch has completed they return the XML defaults.
 */
package com.teltavik.bookreader.engine

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.teltavik.bookreader.R
import com.teltavik.bookreader.util.LogUtil

object RemoteConfig {
    /**
     * Lazy, so the Firebase instance is first obtained when a method of this object first touches
     * it.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }
    private const val KEY_SHOW_READER_EMOJI = "showReaderEmoji"
    private const val KEY_FEEDBACK_URL = "feedbackUrl"
    private const val KEY_FOLLOW_FACEBOOK_URL = "followFacebookUrl"
    private const val KEY_PRIVACY_POLICY_URL = "privacyPolicyUrl"
    private const val KEY_TERMS_OF_SERVICE_URL = "termsOfServiceUrl"
    private const val KEY_SWITCH_SHOW_DMA_PROTOCOL = "switchShowDmaProtocol"
    private const val KEY_CHECK_IN_COUPON_RULES = "checkInCouponRules"

    /**
     * Returns immediately; the settings, defaults and fetch all finish in the background, and
     * getters called before then see older or default values.
     */
    fun initConfig() {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // 最小获取间隔时间(秒)
            minimumFetchIntervalInSeconds = 60 * 60
        })
        // 本地xml默认配置
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Fetched values become active in the same call, so later getter calls can see them
        // without a separate activate step; the task result is only logged here.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    LogUtil.i("RemoteConfig", "Config params updated: ${task.result}")
                } else {
                    LogUtil.i("RemoteConfig", "Config Fetch failed = ${task.exception?.message}")
                }
            }
    }

    /**
     * Plain pass-through, so callers can read keys that have no named getter here.
     */
    fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    fun getBoolean(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }

    fun getFeedbackUrl(): String {
        return getString(KEY_FEEDBACK_URL)
    }

    fun getFollowFacebookUrl(): String {
        return getString(KEY_FOLLOW_FACEBOOK_URL)
    }

    fun getPrivacyPolicyUrl(): String {
        return getString(KEY_PRIVACY_POLICY_URL)
    }

    fun getTermsOfServiceUrl(): String {
        return getString(KEY_TERMS_OF_SERVICE_URL)
    }

    fun getSwitchShowDmaProtocol(): Boolean {
        return getBoolean(KEY_SWITCH_SHOW_DMA_PROTOCOL)
    }

    fun getCheckInCouponRules(): String {
        // The stored rules hold backslash-n as two literal characters, and this replace turns each
        // one into a real line break, so the text "a\nb" comes back as two lines.
        return getString(KEY_CHECK_IN_COUPON_RULES).replace("\\n", "\n")
    }

    fun getShowReaderEmoji(): Boolean {
        return getBoolean(KEY_SHOW_READER_EMOJI)
    }
}
