/*
 * Launches the activity's pickImageLauncher with a PickVisualMedia request limited to images, so
 * the picker offers no videos.
 */
package com.teltavik.bookreader.page.setting

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class PickImageAction(
    private val activity: SettingActivity
) : () -> Unit {
    override fun invoke() {
        activity.pickImageLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }
}
