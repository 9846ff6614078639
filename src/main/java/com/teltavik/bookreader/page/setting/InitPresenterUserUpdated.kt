/*
 * Redraws the activity's user info whenever a user response arrives; the response value is
 * ignored.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.res.UserResponse
import kotlin.jvm.internal.Lambda

internal class InitPresenterUserUpdated(private val activity: SettingActivity) :
    Lambda<Unit>(1), (UserResponse?) -> Unit {
    override fun invoke(response: UserResponse?) {
        activity.updateUserInfo()
    }
}
