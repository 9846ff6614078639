/*
 * Holds a login response with token, user info and linked third-party accounts, and save persists
 * all three.
 */
package com.teltavik.bookreader.bean

import com.teltavik.bookreader.util.LoginUtils

data class LoginBean(
    val token: String?,
    val userInfo: UserBean?,
    /**
     * 第三方账户列表
     */
    val thirdAuthList: List<PartnerLoginBean>?,
) {
    fun save() {
        // Writes token, user info and partner list in that order, passing nulls straight to
        // LoginUtils.
        LoginUtils.saveToken(token)
        LoginUtils.saveUserInfo(userInfo)
        LoginUtils.savePartnerInfo(thirdAuthList)
    }
}
