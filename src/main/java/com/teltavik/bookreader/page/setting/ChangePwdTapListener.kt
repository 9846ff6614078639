/*
 * Handles taps on the change-password row: a logged-out user is sent to LoginActivity, a logged-in
 * user whose e-mail is non-empty opens ChangePwdActivity, and a logged-in user without an e-mail
 * only gets a toast.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.util.LoginUtils

internal class ChangePwdTapListener(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isSingleTap()) {
            if (LoginUtils.isLogin()) {
                if (!LoginUtils.getUser()?.email.isNullOrEmpty()) {
                    ChangePwdActivity.start(activity, "", false)
                    // Only this branch logs the click, so the toast and login-redirect paths leave
                    // no click record.
                    LogManager.logClick(
                        activity,
                        target,
                        "changePwd, isLogin = ${LoginUtils.isLogin()}"
                    )
                } else {
                    ToastUtils.show(R.string.tip_change_pwd_no_email)
                }
            } else {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
    }
}
