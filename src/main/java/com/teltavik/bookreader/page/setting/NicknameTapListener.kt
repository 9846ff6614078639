/*
 * Opens ChangeNicknameActivity for a logged-in user and LoginActivity otherwise, then logs the tap
 * labelled with the nickname text currently shown.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.util.LoginUtils

internal class NicknameTapListener(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isSingleTap()) {
            if (LoginUtils.isLogin()) {
                activity.startActivity(Intent(activity, ChangeNicknameActivity::class.java))
            } else {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            LogManager.logClick(
                activity,
                target,
                "${activity.viewBinding?.tvNickname?.text}, isLogin = ${LoginUtils.isLogin()}"
            )
        }
    }
}
