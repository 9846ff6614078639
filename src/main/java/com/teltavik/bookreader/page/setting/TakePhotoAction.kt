/*
 * Creates an image file named after the current time, stores its URI on the activity, and then
 * launches takePhotoLauncher with it.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.util.FileUtils

internal class TakePhotoAction(
        private val activity: SettingActivity
) : () -> Unit {
    /**
     * 打开相机
     */
    override fun invoke() {
        // The millisecond timestamp gives calls made at different milliseconds distinct file
        // names.
        val fileName = (System.currentTimeMillis().toString() + ".jpg")
        val file = FileUtils.getImageFile(activity, fileName)
        activity.uri = FileUtils.getFileUri(activity, file)
        val uri = activity.uri
        // When getFileUri yields null, nothing is launched, but activity.uri is still overwritten
        // with null.
        if (uri != null) {
            activity.takePhotoLauncher.launch(uri)
        }
    }
}
