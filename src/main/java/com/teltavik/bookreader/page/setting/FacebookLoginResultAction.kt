/*
 * Handles the result of a Facebook login. With no access token it may show the error as a toast.
 * Otherwise it sends a "facebook" partner login to the settings view model.
 */
package com.teltavik.bookreader.page.setting

import com.facebook.AccessToken
import com.facebook.Profile
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.engine.FacebookLoginEngine
import com.teltavik.bookreader.util.ShaUtils

internal class FacebookLoginResultAction(
    private val activity: SettingActivity
) : (AccessToken?, String?) -> Unit {
    override fun invoke(accessToken: AccessToken?, error: String?) {
        if (accessToken == null) {
            // A null or empty error message shows nothing, so the user sees no toast in that case.
            error?.takeIf { it.isNotEmpty() }?.let { message ->
                ToastUtils.show(message)
            }
        } else {
            // The hashed user id goes in as the partner id, and the raw accessToken.userId is
            // passed as the last argument, so partnerLogin receives both forms.
            val fUserId = ShaUtils.sha1(accessToken.userId)
            val userInfo = FacebookLoginEngine.getUserInfo()
            val vm = activity.viewModel
            // Falls back to the current Facebook profile when the fetched user info lacks a value
            vm.partnerLogin(
                "facebook",
                fUserId,
                userInfo?.name ?: Profile.getCurrentProfile()?.name,
                userInfo?.email,
                userInfo?.picture ?: Profile.getCurrentProfile()?.pictureUri?.toString(),
                accessToken.userId
            )
        }
    }
}
