/*
 * Five public actions share one request path and differ only in the UrlConfig path each hands to
 * post. post copies the caller's map into a JSON request on the default base url and parses every
 * reply as BaseBean, so callers only get the base result fields back.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.UrlConfig

/**
 * Account changes; each action posts the caller's map to its own path.
 */
class ChangeUserModel : BaseModel<BaseBean>() {
    fun sendVerificationCode(params: Map<String, String>, callback: Callback<BaseBean>) {
        post(UrlConfig.SEND_VERIFICATION_CODE, params, callback)
    }

    fun verificationCode(params: Map<String, String>, callback: Callback<BaseBean>) {
        post(UrlConfig.VERIFICATION_CODE, params, callback)
    }

    fun updateInfo(params: Map<String, String>, callback: Callback<BaseBean>) {
        post(UrlConfig.UPDATE_USER_INFO, params, callback)
    }

    fun changePwd(params: Map<String, String>, callback: Callback<BaseBean>) {
        post(UrlConfig.CHANGE_PWD, params, callback)
    }

    fun verifyCode(params: Map<String, String>, callback: Callback<BaseBean>) {
        // VERIFITY_CODE is a separate UrlConfig entry from the VERIFICATION_CODE that
        // verificationCode posts to.
        post(UrlConfig.VERIFITY_CODE, params, callback)
    }

    /**
     * Shared by all five actions. The callback's onStart, onSuccess, onFailure and onComplete come
     * from the listener that startTask builds.
     */
    private fun post(subUrl: String, params: Map<String, String>, callback: Callback<BaseBean>) {
        val httpParam = JsonHttpParam(subUrl = subUrl)
        httpParam.putParam(params)
        httpParam.startTask(BaseBean::class.java, callback)
    }
}
