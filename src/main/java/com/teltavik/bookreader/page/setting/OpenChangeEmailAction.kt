/*
 * Opens the change-email screen from settings, passing false as its flag.
 */
package com.teltavik.bookreader.page.setting

internal class OpenChangeEmailAction(
    private val activity: SettingActivity
) : () -> Unit {
    override fun invoke() {
        ChangeEmailActivity.start(activity, false)
    }
}
