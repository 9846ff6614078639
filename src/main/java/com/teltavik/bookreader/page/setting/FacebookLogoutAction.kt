/*
 * Logs out through the activity's Facebook login engine, passing a FacebookUnlinkAction for the
 * same channel and account as the logout callback.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.PartnerLoginBean

internal class FacebookLogoutAction(
    private val activity: SettingActivity,
    private val channelName: String,
    private val facebook: PartnerLoginBean
) : () -> Unit {
    override fun invoke() {
        // If facebookLoginEngine is null, the safe call skips logout entirely and no unlink action
        // is ever created.
        activity.facebookLoginEngine?.logout(
            FacebookUnlinkAction(activity, channelName, facebook)
        )
    }
}
