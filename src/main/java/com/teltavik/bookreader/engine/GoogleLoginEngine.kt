/*
 * Wraps Google Sign-In for one activity. login returns a cached account at once; otherwise it
 * checks Play services, stores the callback and launches the sign-in intent. The launcher's result
 * handler turns the outcome into either a GoogleAccount or an error message and passes it through
 * the stored callback. The options and client are built lazily and request the email and an ID
 * token for the server client id.
 */
package com.teltavik.bookreader.engine

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.GoogleAccount
import com.teltavik.bookreader.util.LauncherUtils

class GoogleLoginEngine(private val activity: AppCompatActivity) {

    companion object {
        fun getAccount(context: Context): GoogleAccount? {
            return GoogleSignIn.getLastSignedInAccount(context)?.let {
                GoogleAccount.fromSignInAccount(it)
            }
        }

        private const val TAG = "Google Login"
    }

    /**
     * Set only by login just before launching; each login call replaces the previous one.
     */
    private var callback: ((GoogleAccount?, String?) -> Unit)? = null

    private val gso: GoogleSignInOptions by lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(activity.getString(R.string.server_client_id))
            .build()
    }

    private val client: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(activity, gso)
    }

    /**
     * Created when the engine is constructed. A success passes the account, a cancellation only
     * logs and returns without calling the callback, any other ApiException passes a message with
     * its status code, and any other throwable passes a second fixed message.
     */
    private val launcher = LauncherUtils.getCommonLauncher(activity) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(it.data)
        try {
            val account = task.getResult(ApiException::class.java);
            callback?.invoke(GoogleAccount.fromSignInAccount(account), null)
        } catch (e: Throwable) {
            val errorMsg = if (e is ApiException) {
                if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED ||
                    e.statusCode == CommonStatusCodes.CANCELED
                ) {
                    Log.e(TAG, "signInResult:failed, User cancel.")
                    return@getCommonLauncher
                }
                Log.e(
                    TAG, "signInResult:failed code=" + e.statusCode +
                            ", msg = " + GoogleSignInStatusCodes.getStatusCodeString(e.statusCode)
                )
                // Example: status code 10 gives the login_google_error text followed by "10".
                activity.getString(R.string.login_google_error) + e.statusCode
            } else {
                activity.getString(R.string.login_google_error_2)
            }
            callback?.invoke(null, errorMsg)
        }
    }

    fun login(callback: (GoogleAccount?, String?) -> Unit) {
        // An already signed-in account skips both the availability check and the sign-in UI.
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account != null) {
            callback(GoogleAccount.fromSignInAccount(account), null)
            return
        }
        // Without usable Play services the sign-in cannot run; the status code is reported.
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        if (status != ConnectionResult.SUCCESS) {
            // The availability status code is appended to the error text.
            callback(null, activity.getString(R.string.login_google_error) + status)
            return
        }
        this.callback = callback
        launcher.launch(client.signInIntent)
    }

    fun logout(callback: () -> Unit) {
        // addOnCompleteListener fires on both success and failure, so the callback runs either way
        // and receives no result.
        client.signOut().addOnCompleteListener {
            callback()
        }
    }
}
