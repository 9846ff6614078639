/*
 * Starts Firebase, turns on messaging auto-init, then loads the push token and the remote config.
 * initializeApp comes first because FirebaseMessaging.getInstance needs the default app.
 */
package com.teltavik.bookreader.init

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.push.PushService

class FirebaseInitializer : SecondInitializer() {

    override fun create(context: Context) {
        FirebaseApp.initializeApp(context)
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        PushService.loadToken()
        RemoteConfig.initConfig()
    }
}
