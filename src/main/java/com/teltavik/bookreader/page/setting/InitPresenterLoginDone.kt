/*
 * Handles a login response for the settings screen: saves the response data, and when a token is
 * present stores it, reloads user info and syncs native login; partner info is reloaded in every
 * case.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.util.LoginUtils
import kotlin.jvm.internal.Lambda

internal class InitPresenterLoginDone(private val activity: SettingActivity) :
    Lambda<Unit>(1), (LoginResponse?) -> Unit {
    override fun invoke(response: LoginResponse?) {
        response?.data?.save()
        // A null or empty token skips these three steps, but partnerInfo below still runs.
        response?.data?.token?.takeIf { !it.isNullOrEmpty() }?.let {
            LoginUtils.saveToken(it)
            activity.viewModel.getUserInfo()
            NativeEngine.syncLogin()
        }
        activity.viewModel.partnerInfo()
    }
}
