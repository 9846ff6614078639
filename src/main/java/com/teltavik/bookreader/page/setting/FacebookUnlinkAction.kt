/*
 * Asks the settings view model to unlink a partner account for the given channel, identified by
 * the bound account's thirdToken.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.PartnerLoginBean

internal class FacebookUnlinkAction(
    private val activity: SettingActivity,
    private val channelName: String,
    private val facebook: PartnerLoginBean
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.partnerUnlink(
            channelName,
            facebook.thirdToken,
        )
    }
}
