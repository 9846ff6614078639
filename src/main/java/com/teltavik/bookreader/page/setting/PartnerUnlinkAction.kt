/*
 * Callback that asks the view model to unlink the given channel, identifying the partner by the
 * entry's thirdToken.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.PartnerLoginBean

internal class PartnerUnlinkAction(
    private val activity: SettingActivity,
    private val channelName: String,
    private val google: PartnerLoginBean
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.partnerUnlink(channelName, google.thirdToken)
    }
}
