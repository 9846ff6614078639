/*
 * Callback that receives the plain result of a verification code request.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface SendCodeView : BaseView{
    /**
     * 网络请求 发送验证码
     */
    fun withSendCodeData(data : BaseBean);
}
