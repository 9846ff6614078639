/*
 * Lets a rationale prompt resume or abandon the camera permission request for SettingActivity
 * while holding the activity only weakly.
 */
package com.teltavik.bookreader.page.setting

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

private class SettingActivityOpenCameraPermissionRequest(target: SettingActivity
) : PermissionRequest {
    private val weakTarget: WeakReference<SettingActivity> = WeakReference(target)

    override fun proceed() {
        // If the activity has already been collected, both proceed and cancel do nothing.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA,REQUEST_OPENCAMERA)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onDenied()
    }
}
