package com.teltavik.bookreader.util

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Activity Result launchers. Like registerForActivityResult, each must be made before the caller
 * is started (as a field initializer or in onCreate).
 */
object LauncherUtils {

    fun getCommonLauncher(
        caller: ActivityResultCaller,
        callback: (ActivityResult) -> Unit
    ): ActivityResultLauncher<Intent> {
        return caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            callback(it)
        }
    }

    /**
     * Launched with the Uri the camera writes the photo to; the callback gets whether it did.
     */
    fun getImgCameraLauncher(
        caller: ActivityResultCaller,
        callback: (Boolean) -> Unit
    ): ActivityResultLauncher<Uri> {
        return caller.registerForActivityResult(ActivityResultContracts.TakePicture()) {
            callback(it)
        }
    }

    /**
     * The system photo picker; the callback gets null when nothing was picked.
     */
    fun getPhotoPickLauncher(
        caller: ActivityResultCaller,
        callback: (Uri?) -> Unit
    ): ActivityResultLauncher<PickVisualMediaRequest> {
        return caller.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            callback(it)
        }
    }

    /**
     * For PendingIntents (IntentSenders) that return a result, such as sign-in flows.
     */
    fun getLauncher4PendingIntent(
        caller: ActivityResultCaller,
        callback: (ActivityResult) -> Unit
    ): ActivityResultLauncher<IntentSenderRequest> {
        return caller.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            callback(it)
        }
    }

    /**
     * Registers contract on caller and unregisters it when caller is destroyed.
     */
    fun <T, I, O> getAutoReleaseLauncher(
        caller: T,
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> where T : ActivityResultCaller, T : LifecycleOwner {
        val launcher = caller.registerForActivityResult(contract, callback)
        caller.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    launcher.unregister()
                }
            }
        })
        return launcher
    }
}
