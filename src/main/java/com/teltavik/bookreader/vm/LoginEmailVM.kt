/*
 * Logs a user in by email and password, running the password through ShaUtils.sha1 before it goes
 * into the request. When doOnSucceed gets a successful response for a login that is not
 * check-only, it stores the session data and token. It also stores user info carrying the entered
 * email, syncs the login to NativeEngine and fetches the wallet.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.UserBean
import com.teltavik.bookreader.bean.req.LoginEmailRequest
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.ShaUtils

/**
 * 登录viewModel
 */
class LoginEmailVM(state: SingleState<LoginResponse>) :
    BaseSingleVM<LoginResponse>(state) {
    private var email: String? = null
    private var isCheckLogin = false
    fun login(email: String?, password: String?,isCheckLogin: Boolean = false) {
        // The flag and the email are set before loadData so that doOnSucceed reads the values of
        // this call.
        this.isCheckLogin = isCheckLogin
        val correctPassword = ShaUtils.sha1(password)
        val request = LoginEmailRequest(email, correctPassword)
        this.email = email
        loadData(request)
    }

    override fun doOnSucceed(res: LoginResponse) {
        if (res.isSucceed && !isCheckLogin) {
            res.data?.save()
            LoginUtils.saveToken(res.data?.token)
            // With no stored user, a UserBean with all four fields null is used, so only the email
            // gets filled in.
            val info = LoginUtils.getUser() ?: UserBean(null, null, null, null)
            info.email = email
            LoginUtils.saveUserInfo(info)
            NativeEngine.syncLogin()
            WalletEngine.fetchWallet()
        }
    }

}
