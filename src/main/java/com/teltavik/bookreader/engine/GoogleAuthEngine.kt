/*
 * Signs a user in with Google One Tap and caches the signed-in account as JSON in shared
 * preferences, so a later login with a stored ID token returns at once without any UI. A login
 * call with no stored token shows a loading dialog, keeps the caller's callback in a field, and
 * asks the One Tap client for a sign-in intent, which the activity-result launcher then starts.
 * The launcher hands its result to handleLoginResult, which saves the credential and answers
 * through the kept callback. Logging out clears the cache and signs out of the client.
 */
package com.teltavik.bookreader.engine

import android.content.IntentSender
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.gson.Gson
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseActivity
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.GoogleAccount
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.LauncherUtils
import com.teltavik.bookreader.util.LogUtil

class GoogleAuthEngine(private val activity: AppCompatActivity) {

    companion object {
        private const val TAG = "Google Login"
        private const val KEY_GOOGLE_ACCOUNT_JSON = "key_google_account_json"

        /**
         * Any failure while reading or parsing the stored JSON is caught, so a missing or
         * malformed entry yields null instead of an exception.
         */
        fun getAccount(): GoogleAccount? {
            return try {
                val json = SPUtils.getInstance().getString(KEY_GOOGLE_ACCOUNT_JSON)
                Gson().fromJson(json, GoogleAccount::class.java)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Kept here because the sign-in result arrives later, in handleLoginResult. Each login call
     * that reaches One Tap overwrites it, and nothing clears it afterwards.
     */
    private var callback: ((googleAccount: GoogleAccount?, errorMsg: String?) -> Unit)? = null
    private val oneTapClient: SignInClient = Identity.getSignInClient(activity)
    /**
     * Asks for a Google ID token for the configured server client id and offers every account on
     * the device, not only ones that have signed in before. It also allows One Tap to select an
     * account automatically.
     */
    private val signInRequest: BeginSignInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(activity.getString(R.string.server_client_id))
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .setAutoSelectEnabled(true)
        .build()
    /**
     * Created while the engine is constructed. Every result from the launched sign-in UI is routed
     * to handleLoginResult.
     */
    private val launcher: ActivityResultLauncher<IntentSenderRequest> = LauncherUtils.getLauncher4PendingIntent(
        activity,
        ::handleLoginResult
    )

    fun login(callback: (googleAccount: GoogleAccount?, errorMsg: String?) -> Unit) {
        // Only a cached account with a non-empty googleIdToken skips sign-in. A cached account
        // without a token falls through to the full One Tap flow.
        getAccount()?.let {
            if (!it.googleIdToken.isNullOrEmpty()) {
                callback.invoke(it, null)
                return
            }
        }

        showLoading()
        // Must be set before beginSignIn, because handleLoginResult reads this field rather than
        // the parameter.
        this.callback = callback
        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener(activity) { result ->
                try {
                    val intentSenderRequest =
                        IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()
                    launcher.launch(intentSenderRequest)
                    LogUtil.e(TAG, "beginSignIn Google Login UI is Start")
                } catch (e: IntentSender.SendIntentException) {
                    // On this path the callback is not invoked; only a log line is written.
                    LogUtil.e(TAG, "beginSignIn Couldn't start One Tap UI: ${e.localizedMessage}")
                } finally {
                    // Runs whether or not the UI started, so the dialog closes before the user has
                    // finished choosing an account.
                    dismissLoading()
                }
            }
            .addOnFailureListener(activity) { e ->
                dismissLoading()
                LogUtil.d(TAG, "beginSignIn Failure ${e.localizedMessage}")
                // Produces the generic error text, followed by the separator text and the
                // exception message when that message is non-empty.
                val errMsg = e.localizedMessage.run {
                    StringBuilder("")
                        .append(activity.getString(R.string.login_google_error_2))
                        .append(if (isNullOrEmpty()) "" else "${activity.getString(R.string.login_google_error_msg)}$this")
                        .toString()
                }
                callback.invoke(null, errMsg)
            }
    }

    fun logout(callback: () -> Unit) {
        SPUtils.getInstance().put(KEY_GOOGLE_ACCOUNT_JSON, "")
        oneTapClient.signOut().addOnCompleteListener {
            callback()
        }
    }

    /**
     * 登录结果处理
     */
    private fun handleLoginResult(result: ActivityResult) {
        try {
            // Throws ApiException when the user cancels or the credential cannot be read. Those
            // cases are handled in the catch block below.
            val credential: SignInCredential = oneTapClient.getSignInCredentialFromIntent(result.data)
            val username = credential.id
            val googleAccount = GoogleAccount.fromSignInCredential(credential)
            // This JSON is what getAccount later parses and what login checks for a token.
            SPUtils.getInstance().put(KEY_GOOGLE_ACCOUNT_JSON, Gson().toJson(googleAccount))
            LogUtil.d(TAG, "succed username = $username")
            callback?.invoke(googleAccount, null)
        } catch (e: ApiException) {
            // 错误异常处理
            val message = e.status.statusMessage
            // Cancelling answers with two nulls, which lets the caller tell a dismissal apart from
            // an error. The other branches build a message from the error text, the numeric status
            // code and, when present, the status message.
            when (e.statusCode) {
                CommonStatusCodes.CANCELED -> {
                    // 取消操作
                    Log.d(TAG, "One-tap dialog was closed.")
                    callback?.invoke(null, null)
                }
                CommonStatusCodes.NETWORK_ERROR -> {
                    Log.d(TAG, "One-tap encountered a network error.")
                    callback?.invoke(
                        null,
                        "${
                            StringBuilder().append(activity.getString(R.string.login_google_error)).append(e.statusCode)
                                .append(if (message.isNullOrEmpty()) "" else "${activity.getString(R.string.login_google_error_msg)}$message")
                                .toString()
                        }"
                    )
                }
                else -> {
                    // Builds the same message as the network branch; only the log line differs.
                    Log.d(TAG, "Couldn't get credential from result. (${e.localizedMessage})")
                    callback?.invoke(
                        null,
                        "${
                            StringBuilder().append(activity.getString(R.string.login_google_error)).append(e.statusCode)
                                .append(if (message.isNullOrEmpty()) "" else "${activity.getString(R.string.login_google_error_msg)}$message")
                                .toString()
                        }"
                    )
                }
            }
        }
    }

    private fun showLoading() {
        LogUtil.e(javaClass.simpleName, "showLoading, start ")
        // Skips the dialog entirely when the activity is already destroyed.
        if (ActivityUtils.isActivityDestroyed(activity)) {
            LogUtil.e(javaClass.simpleName, "showLoading, ActivityDestroyed ")
            return
        }

        // Because runCatching is inline, each return here leaves showLoading itself. Exceptions
        // are swallowed, and activities other than BaseActivity or BaseVBActivity get no dialog.
        kotlin.runCatching {
            val baseActivity = activity
            if (baseActivity is BaseActivity) {
                baseActivity.runOnUiThread {
                    baseActivity.showLoadingDialog()
                }
                return
            }
            if (baseActivity is BaseVBActivity) {
                baseActivity.runOnUiThread {
                    baseActivity.showLoadingDialog()
                }
                return
            }
            return
        }
    }

    private fun dismissLoading() {
        // Mirrors showLoading: it does nothing for a destroyed activity or for an activity of any
        // other type.
        if (ActivityUtils.isActivityDestroyed(activity)) return
        kotlin.runCatching {
            val baseActivity = activity
            if (baseActivity is BaseActivity) {
                baseActivity.runOnUiThread {
                    baseActivity.dismissLoadingDialog()
                }
                return
            }
            if (baseActivity is BaseVBActivity) {
                baseActivity.runOnUiThread {
                    baseActivity.dismissLoadingDialog()
                }
                return
            }
            return
        }
    }

}
