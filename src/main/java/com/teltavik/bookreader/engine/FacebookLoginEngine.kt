/*
 * Signs the user in with Facebook and caches their details. login reuses an unexpired current
 * access token when one exists; otherwise it registers a result callback and launches the Facebook
 * login flow asking for email and public-profile permissions. With a token in hand, it fires a
 * Graph /me request whose raw JSON is stored in SPUtils and, separately, loads the profile to set
 * the SDK's current Profile before reporting back. logout clears the SDK session and the stored
 * JSON.
 */
package com.teltavik.bookreader.engine

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.Profile
import com.facebook.internal.Utility
import com.facebook.login.LoginResult
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.FBUserBean
import com.teltavik.bookreader.util.LogUtil
import org.json.JSONObject

class FacebookLoginEngine(private val activity: AppCompatActivity) {
    private val callbackManager = CallbackManager.Factory.create()
    private val loginManager = FacebookLoginManager()
    /**
     * The launcher's own result callback is empty; login results arrive through the
     * FacebookCallback registered on callbackManager in login.
     */
    private val launcher = loginManager.getLauncher(activity, callbackManager) {}

    /**
     * The callback gets the token and null on success, or null and an error message on failure; a
     * cancelled login never calls it.
     */
    fun login(callback: (AccessToken?, String?) -> Unit) {
        val account = getAccount()
        if (null != account) {
            LogUtil.e(
                TAG,
                "Already has login facebook, token = $account ."
            )
            // The token is handed back directly only when both an SDK profile and cached user JSON
            // exist; otherwise both are fetched again.
            if (null != Profile.getCurrentProfile() && null != getUserInfo()) {
                callback(account, null)
            } else {
                getUserInfo(account, callback)
            }
        } else {
            // Inside the anonymous callback object, this refers to the callback, so the engine is
            // captured here.
            val self = this
            loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    LogUtil.e(
                        TAG,
                        "success, result = $result"
                    )
                    self.getUserInfo(result.accessToken, callback)
                }

                override fun onCancel() {
                    LogUtil.e(TAG, "cancel")
                }

                override fun onError(error: FacebookException) {
                    LogUtil.e(TAG, " error, " + error.message)
                    callback(
                        null,
                        activity.getString(R.string.login_facebook_error) + error.message
                    )
                }
            })
            launcher.launch(listOf(EMAIL, PUBLIC_PROFILE))
        }
    }

    /**
     * Two independent async requests run here: the field request only caches its raw response,
     * while the callback is driven solely by the profile request, so the callback can fire before
     * the JSON is saved.
     */
    private fun getUserInfo(accessToken: AccessToken, callback: (AccessToken?, String?) -> Unit) {
        makeUserRequest {
            saveUserInfo(it.rawResponse)
            Log.w(TAG, "makeUserRequest, Res = " + it.rawResponse)
        }
        Utility.getGraphMeRequestWithCacheAsync(
            accessToken.token,
            object : Utility.GraphMeRequestWithCacheCallback {
                override fun onSuccess(userInfo: JSONObject?) {
                    val userId = userInfo?.optString("id")
                    // optString returns an empty string for a missing key, so this branch is taken
                    // only when userInfo itself is null.
                    if (userId == null) {
                        Log.w(TAG, "No user ID returned on Me request")
                        callback(accessToken, null)
                        return
                    }
                    val linkUri = userInfo.optString("link")
                    val webProfilePictureUri = userInfo.optString("profile_picture")
                    val profile = Profile(
                        userId,
                        userInfo.optString("first_name"),
                        userInfo.optString("middle_name"),
                        userInfo.optString("last_name"),
                        userInfo.optString("name"),
                        Uri.parse(linkUri),
                        Uri.parse(webProfilePictureUri)
                    )
                    Profile.setCurrentProfile(profile)
                    callback(accessToken, null)
                }

                // A failed profile load still reports the token with no error, so login counts as
                // successful without a profile.
                override fun onFailure(error: FacebookException?) {
                    callback( accessToken, null)
                }
            })
    }

    private fun makeUserRequest(callback: GraphRequest.Callback) {
        val parameters = Bundle()
        // The raw response cached from this request is what getUserInfo later parses into
        // FBUserBean.
        parameters.putString("fields", "picture,name,id,email,permissions")
        val request = GraphRequest(
            AccessToken.getCurrentAccessToken(),
            ME_ENDPOINT,
            parameters,
            HttpMethod.GET,
            callback
        )
        request.executeAsync()
    }

    /**
     * The callback runs before the stored JSON is cleared, so code inside it still sees the old
     * cached user info.
     */
    fun logout(callback: () -> Unit) {
        loginManager.logOut()
        callback()
        FacebookLoginEngine.saveUserInfo(null)
    }

    companion object {
        private const val TAG = "Facebook Login"
        private const val EMAIL = "email"
        private const val PUBLIC_PROFILE = "public_profile"
        private const val ME_ENDPOINT = "/me"

        private const val KEY_FB_USER_INFO = "key_fb_user_info"
        /**
         * Returns null when nothing is stored; otherwise it parses the JSON cached by the /me
         * request.
         */
        fun getUserInfo(): FBUserBean? {
            val content =
                SPUtils.getInstance().getString(KEY_FB_USER_INFO, "")
            if (null == content || content.isEmpty()) {
                return null
            }
            return FBUserBean.parse(content)
        }

        private fun saveUserInfo(json: String?) {
            SPUtils.getInstance().put(KEY_FB_USER_INFO, json)
        }

        /**
         * An expired token is treated as absent, which sends login through the full Facebook flow.
         */
        fun getAccount(): AccessToken? {
            val accessToken = AccessToken.getCurrentAccessToken()
            return if (null == accessToken || accessToken.isExpired) null else accessToken
        }
    }
}
