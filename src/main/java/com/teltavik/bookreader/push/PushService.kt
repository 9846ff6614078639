/*
 * Receives Firebase Cloud Messaging callbacks. It keeps the current registration token in a
 * process-wide companion property and hands it to LoginUtils.uploadPushToken whenever the token is
 * fetched or rotated. loadToken fetches the token on demand, and onNewToken covers rotation.
 * Incoming messages are only logged.
 */
package com.teltavik.bookreader.push

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.teltavik.bookreader.util.LoginUtils

class PushService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "PushService"
        private const val KEY_URL = "url"

        /**
         * This stays null until a fetch succeeds or a rotation arrives. Both paths assign it
         * before calling uploadPushToken.
         */
        var pushToken: String? = null
            private set

        fun loadToken() {
            // The listener runs asynchronously. On failure it logs a warning, keeps the previous
            // token and skips the upload.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }
                val token = task.result
                Log.e(TAG, "Token = $token")
                pushToken = token
                LoginUtils.uploadPushToken()
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.e(TAG, "onNewToken, token = $token")
        // Records the rotated token and uploads it, as loadToken does.
        pushToken = token
        LoginUtils.uploadPushToken()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        message.data[KEY_URL]?.isEmpty()
        // Every field, including the data map and notification parts, goes to the log only. No
        // notification is built here.
        Log.e(TAG, "onMessageReceived, messageId = ${message.messageId}, messageType = ${message.messageType}, priority = ${message.priority}, from = ${message.from}, data = ${message.data}, title = ${message.notification?.title}, body = ${message.notification?.body}" +
                "sticky = ${message.notification?.sticky}, channelId = ${message.notification?.channelId}, clickAction = ${message.notification?.clickAction}")
    }

}
