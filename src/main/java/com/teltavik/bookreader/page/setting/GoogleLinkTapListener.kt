/*
 * Links or unlinks Google, and a logged-out user is sent to LoginActivity. If a "google" entry is
 * found in partnerList, activity.unlink runs with GoogleUnlinkAction. Otherwise googleAuthEngine
 * starts a login whose result is handled by GoogleLoginResultAction.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.util.LoginUtils

internal class GoogleLinkTapListener(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isSingleTap()) {
            if (LoginUtils.isLogin()) {
                // The match is on the exact lowercase string, and the first matching entry is
                // used.
                val google = activity.partnerList.find { it.thirdChannel == "google" }
                if (google != null) {
                    activity.unlink("google", GoogleUnlinkAction(activity, "google", google))
                } else {
                    activity.googleAuthEngine?.login(GoogleLoginResultAction(activity, "google"))
                }
            } else {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            LogManager.logClick(
                activity,
                target,
                "linkAccount - Google, isLogin = ${LoginUtils.isLogin()}"
            )
        }
    }
}
