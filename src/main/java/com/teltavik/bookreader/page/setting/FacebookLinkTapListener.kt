/*
 * Links or unlinks Facebook from the settings list, and a logged-out user is sent to LoginActivity
 * instead. Whether a "facebook" entry exists in the activity's partnerList decides the path. If it
 * exists, activity.unlink runs with a FacebookUnlinkAction. If it does not, a Facebook login
 * starts with FacebookLoginResultAction as its result handler.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.util.LoginUtils

internal class FacebookLinkTapListener(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isSingleTap()) {
            if (LoginUtils.isLogin()) {
                val facebook = activity.partnerList.find { it.thirdChannel == "facebook" }
                if (facebook != null) {
                    activity.unlink("facebook", FacebookUnlinkAction(activity, "facebook", facebook))
                } else {
                    // When facebookLoginEngine is null the safe call skips the login, and the tap
                    // only gets logged.
                    activity.facebookLoginEngine?.login(FacebookLoginResultAction(activity))
                }
            } else {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            LogManager.logClick(
                activity,
                target,
                "linkAccount - Facebook, isLogin = ${LoginUtils.isLogin()}"
            )
        }
    }
}
