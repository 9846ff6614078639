/*
 * Callback that receives the plain result of a password reset request.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface ResetPasdView  : BaseView{
    /**
     * 网络请求 重置密码
     */
    fun withResetPasdData(data : BaseBean);
}
