/*
 * Builds a user update map from the stored login user and the adapter's selected photo position,
 * then passes it to the change-user presenter.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.util.LoginUtils

internal class UpdateUserPhotoAction(
        private val activity: SettingActivity
) : () -> Unit {
    /**
     * 更改用户信息
     */
    override fun invoke() {
        val position = activity.chooseProfilePhotoAdapter?.getSelectPos()
        // orEmpty turns missing user fields into empty strings, so all four keys are always
        // present in the map.
        val updateData =  HashMap<String, String>().apply {
            val user = LoginUtils.getUser()
            put("email", user?.email.orEmpty())
            put("photo", position.toString())
            put("nickname", user?.nickname.orEmpty())
            put("userId", user?.userId.orEmpty())
        }
        // If mChangeUserPresenter is null, the built map is simply dropped and nothing is sent.
        activity.mChangeUserPresenter?.updateUserInfo(updateData)
    }
}
