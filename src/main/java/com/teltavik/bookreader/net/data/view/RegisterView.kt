/*
 * Callback that receives the login data returned by a registration request.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.LoginDataBean

interface RegisterView  : BaseView{
    /**
     * 网络请求 注册
     */
    fun withRegisterData(data : LoginDataBean);

}
