/*
 * Shows the profile photo chooser dialog, wiring in the activity's adapter plus the photo update
 * and item tap callbacks.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.dialog.ChooseProfilePhotoDialog

internal class ShowPhotoDialogAction(
        private val activity: SettingActivity
) : () -> Unit {
    /**
     * 显示修改头像弹框
     */
    override fun invoke() {
        // chooseProfilePhotoAdapter must be set before this runs, because the !! throws a
        // NullPointerException when it is null.
        ChooseProfilePhotoDialog.show(
                activity.supportFragmentManager,
                activity.chooseProfilePhotoAdapter!!,
                UpdateUserPhotoAction(activity),
                PhotoItemClickAction(activity),
        )
    }
}
