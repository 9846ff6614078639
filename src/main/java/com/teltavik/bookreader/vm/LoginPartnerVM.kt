/*
 * Logs a user in through a third-party channel. A successful, non-check-only response saves the
 * returned data, syncs the login to NativeEngine and fetches the wallet.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.LoginPartnerRequest
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.state.SingleState

class LoginPartnerVM(state: SingleState<LoginResponse>) :
    BaseSingleVM<LoginResponse>(state) {
    private var isCheckLogin = false
    /**
     * 第三方登录
     *
     * @param channel 渠道
     * @param token   分配的token
     */
    fun login(
        channel: String?,
        token: String?,
        nickname: String?,
        email: String?,
        headImage: String?,
        thirdLoginId: String?,
        isCheckLogin: Boolean
    ) {
        this.isCheckLogin = isCheckLogin
        // The last request argument is always 2 here, whatever the caller passes.
        val request = LoginPartnerRequest(channel, token, nickname, email, headImage, thirdLoginId, 2)
        loadData(request)
    }

    override fun doOnSucceed(res: LoginResponse) {
        // Unlike email login, no token or user info is written here, only res.data?.save().
        if (res.isSucceed && !isCheckLogin) {
            res.data?.save()
            NativeEngine.syncLogin()
            WalletEngine.fetchWallet()
        }
    }
}
