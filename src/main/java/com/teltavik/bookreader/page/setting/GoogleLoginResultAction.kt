/*
 * Receives the outcome of a Google sign-in. A non-null account is forwarded to the view model's
 * partnerLogin; otherwise the message is shown as a toast, and nothing happens when that message
 * is null or empty.
 */
package com.teltavik.bookreader.page.setting

import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.bean.GoogleAccount
import com.teltavik.bookreader.util.ShaUtils

internal class GoogleLoginResultAction(
    private val activity: SettingActivity,
    private val channelName: String
) : (GoogleAccount?, String?) -> Unit {
    override fun invoke(account: GoogleAccount?, message: String?) {
        if (account != null) {
            // The SHA-1 of the e-mail serves as the partner token
            val email = ShaUtils.sha1(account.email)
            activity.viewModel.partnerLogin(
                channelName, email, account.displayName, account.email, account.picture, account.userId
            )
        } else if (!message.isNullOrEmpty()) {
            ToastUtils.show(message)
        }
    }
}
