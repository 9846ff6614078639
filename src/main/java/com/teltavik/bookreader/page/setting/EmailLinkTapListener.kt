/*
 * Handles taps on the e-mail entry of the linked-accounts list. A logged-out user is sent to
 * LoginActivity, and a logged-in user with no e-mail goes straight to ChangeEmailActivity. A user
 * who already has an e-mail instead sees a ConfirmDialog, which is given NoOpAction and
 * OpenChangeEmailAction as its callbacks.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import com.teltavik.bookreader.R
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.util.LoginUtils

internal class EmailLinkTapListener(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isSingleTap()) {
            if (LoginUtils.isLogin()) {
                if (LoginUtils.getUser()?.email.isNullOrEmpty()) {
                    ChangeEmailActivity.start(activity, true)
                } else {
                    ConfirmDialog.show(
                        activity.supportFragmentManager,
                        R.string.change_email,
                        R.string.txt_change,
                        R.string.change_email_confirm_msg,
                        NoOpAction,
                        null,
                        OpenChangeEmailAction(activity)
                    )
                }
            } else {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            // Runs after whichever branch was taken, so every single tap is logged, and login
            // state is read again here rather than reused.
            LogManager.logClick(
                activity,
                target,
                "linkAccount - Email, isLogin = ${LoginUtils.isLogin()}"
            )
        }
    }
}
