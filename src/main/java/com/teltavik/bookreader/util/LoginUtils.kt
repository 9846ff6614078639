package com.teltavik.bookreader.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.PartnerLoginBean
import com.teltavik.bookreader.bean.UserBean
import com.teltavik.bookreader.bean.req.PushTokenUploadRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.push.PushService

/**
 * The login session (token, user and linked partner accounts), kept in preferences as JSON so it
 * survives restarts. Logged in means a non-empty token.
 */
object LoginUtils {
    private const val KEY_TOKEN = "key_login_token"
    private const val KEY_USER = "key_login_user"
    private const val KEY_PARTNERS = "key_login_partners"

    private val gson by lazy { Gson() }

    val token: String?
        get() = SPUtils.getInstance().getString(KEY_TOKEN)?.ifEmpty { null }

    fun isLogin(): Boolean = !token.isNullOrEmpty()

    fun getUser(): UserBean? {
        val json = SPUtils.getInstance().getString(KEY_USER)
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, UserBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Null or empty removes the token.
     */
    fun saveToken(token: String?) {
        save(KEY_TOKEN, token)
    }

    fun saveUserInfo(user: UserBean?) {
        save(KEY_USER, user?.let { gson.toJson(it) })
    }

    fun savePartnerInfo(partners: List<PartnerLoginBean>?) {
        save(KEY_PARTNERS, partners?.let {
            gson.toJson(it, object : TypeToken<List<PartnerLoginBean>>() {}.type)
        })
    }

    /**
     * Clears the session and the favourites kept for the account.
     */
    fun logout() {
        SPUtils.getInstance().remove(KEY_TOKEN, true)
        SPUtils.getInstance().remove(KEY_USER, true)
        SPUtils.getInstance().remove(KEY_PARTNERS, true)
        NativeEngine.clearCollectOnLogout()
    }

    /**
     * Sends this device's id and its push token (once PushService holds one) to the server.
     */
    fun uploadPushToken() {
        val pushToken = PushService.pushToken
        if (pushToken.isNullOrEmpty()) return
        Http.post(
            PushTokenUploadRequest(UuidUtil.getUUID(BookApplication.instance), pushToken),
            EmptyResponse::class.java
        )
    }

    private fun save(key: String, value: String?) {
        if (value.isNullOrEmpty()) {
            SPUtils.getInstance().remove(key, true)
        } else {
            SPUtils.getInstance().put(key, value, true)
        }
    }
}
