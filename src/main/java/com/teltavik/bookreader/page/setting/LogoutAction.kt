/*
 * Callback that starts a logout through the settings view model.
 */
package com.teltavik.bookreader.page.setting

internal class LogoutAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.logout()
    }
}
