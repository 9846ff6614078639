/*
 * Callback that receives the result of sending a verification code for a forgotten password.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface ForgotSendCodeView : BaseView {
    /**
     * 网络请求 忘记密码 发送验证码
     */
    fun withForgotSendCodeData(data: BaseBean)
}
