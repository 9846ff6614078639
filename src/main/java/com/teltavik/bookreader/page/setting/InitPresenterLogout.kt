/*
 * Finishes logout once the logout request returns: clears local login, signs out of the Google and
 * Facebook engines when present, then closes the settings screen.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.util.LoginUtils
import kotlin.jvm.internal.Lambda

internal class InitPresenterLogout(private val activity: SettingActivity) :
    Lambda<Unit>(1), (EmptyResponse?) -> Unit {
    override fun invoke(response: EmptyResponse?) {
        LoginUtils.logout()
        // Engine failures are swallowed so finish always runs; a Google failure skips the Facebook
        // call.
        kotlin.runCatching {
            activity.googleAuthEngine?.logout(GoogleLogoutDone)
            activity.facebookLoginEngine?.logout(FacebookLogoutDone)
        }
        activity.finish()
    }
}
