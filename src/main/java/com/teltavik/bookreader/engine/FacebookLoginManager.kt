/*
 * Extends the Facebook SDK's LoginManager so that its login activity-result contract can be
 * registered through LauncherUtils by any caller that is both an ActivityResultCaller and a
 * LifecycleOwner. The returned launcher is launched with the permission names to request.
 */
package com.teltavik.bookreader.engine

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.teltavik.bookreader.util.LauncherUtils

// Login manager whose launcher is released automatically with the caller's lifecycle
class FacebookLoginManager : LoginManager() {
    /**
     * The two type bounds let one object serve both for registering the result contract and for
     * supplying the lifecycle that LauncherUtils uses.
     */
    fun <T> getLauncher(
        caller: T,
        callbackManager: CallbackManager? = null,
        callback: ActivityResultCallback<CallbackManager.ActivityResultParameters>
    ): ActivityResultLauncher<Collection<String>> where T : ActivityResultCaller,
                                                        T : LifecycleOwner {
        // The callbackManager passed here, possibly null, is handed to the SDK's contract.
        val contract = createLogInActivityResultContract(callbackManager)
        return LauncherUtils.getAutoReleaseLauncher(caller, contract, callback)
    }
}
