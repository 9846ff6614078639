/*
 * Registers an account by sending the caller's map to REGISTER. The reply is parsed as
 * LoginDataBean, the same type a login result uses.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.LoginDataBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

class RegisterModel : BaseModel<LoginDataBean>() {
    override fun execute(params: Map<String, String>, callback: Callback<LoginDataBean>) {
        val httpParam = JsonHttpParam(subUrl = UrlConfig.REGISTER)
        // Entries are copied as strings before the request starts.
        httpParam.putParam(params)
        httpParam.startTask(LoginDataBean::class.java, callback)
    }
}
