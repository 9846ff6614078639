/*
 * Guards SettingActivity.openCamera behind the camera and storage permissions. The check either
 * opens the camera at once, shows a rationale or asks the system. The activity must then pass its
 * permission result to onRequestPermissionsResult, so that a grant opens the camera and a refusal
 * leads to onDenied or onNeverAskAgain.
 */
package com.teltavik.bookreader.page.setting

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal const val REQUEST_OPENCAMERA = 0

internal val PERMISSION_OPENCAMERA = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

fun SettingActivity.openCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENCAMERA)) {
        openCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENCAMERA)) {
        onRationale()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA)
    }
}

fun SettingActivity.proceedOpenCameraPermissionRequest() {
    ActivityCompat.requestPermissions(this, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA)
}

fun SettingActivity.cancelOpenCameraPermissionRequest() {
    onDenied()
}

fun SettingActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_OPENCAMERA ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openCamera()
            } else {
                // A refusal with no rationale advised is treated as "never ask again", so
                // onNeverAskAgain runs instead of onDenied.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENCAMERA)) {
                    onNeverAskAgain()
                } else {
                    onDenied()
                }
            }
        else -> {
        }
    }
}
