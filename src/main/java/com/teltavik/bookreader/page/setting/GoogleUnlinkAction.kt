/*
 * Signs out of googleAuthEngine, passing a PartnerUnlinkAction that calls the view model's
 * partnerUnlink; with a null engine nothing runs.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.PartnerLoginBean

internal class GoogleUnlinkAction(
    private val activity: SettingActivity,
    private val channelName: String,
    private val google: PartnerLoginBean
) : () -> Unit {
    override fun invoke() {
        activity.googleAuthEngine?.logout(PartnerUnlinkAction(activity, channelName, google))
    }
}
