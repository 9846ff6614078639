/*
 * Caches the user's recharge and first-charge status from the server and combines it with login
 * state and chapter lock or free flags to decide whether commenting is disabled or needs login
 * first. getHasRecharge and getHasFirstCharge fill the two companion fields asynchronously, so
 * they stay null until a response arrives. The checks read whatever is cached at call time.
 */
package com.teltavik.bookreader.engine

import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.HasFirstChargeBean
import com.teltavik.bookreader.bean.HasRechargeBean
import com.teltavik.bookreader.bean.UserBlockBean
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.HasRechargeResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.net.http.HttpParam
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.LoginUtils

class CommentPermissionEngine private constructor() {

    companion object {

        public fun getHasRecharge() {
            // Blocked users skip the request, so hasRecharge keeps its previous value, or null if
            // it was never loaded.
            if (!hasEntrance()) {
                return
            }
            val r = BaseRequest("pay/has_recharge")
            Http.post(r, HasRechargeResponse::class.java) {
                hasRecharge = it.data
            }
        }

        public fun getHasFirstCharge(errorCallback: ((String) -> Unit)? = null, callback: ((HasFirstChargeBean) -> Unit)? = null) {
            val r = BaseRequest("firstCharge/showFirstStatus", method = HttpParam.HTTP_METHOD_GET)
            Http.post(r, HasFirstChargeBean::class.java, errorCallback) {
                callback?.invoke(it)
                // Only a data value of 1 is stored as first-charged in the read settings.
                ReadSettingManager.getInstance().setHasFirstCharged(it.data == 1)
                hasFirstCharge = it
            }
        }

        public fun hasFirstCharge(): HasFirstChargeBean? {
            return hasFirstCharge
        }

        public fun hasCharged(): HasRechargeBean? {
            return hasRecharge
        }

        public fun hasEntrance(): Boolean {
            return UserBlockBean.instance?.isInBlack != true
        }

        public fun isSendBtnDisable(chapter: BookChapterBean?): Boolean {
            // A null chapter counts as locked. For example, a logged-in user on a locked chapter
            // gets true, and so does a logged-out user with a recorded recharge.
            if (chapter == null || chapter.isLocked) {
                val hasLogin = LoginUtils.isLogin()
                if (hasLogin || hasRecharge?.hasRecharge == true) {
                    return true
                }
            }
            return false
        }

        public fun needLoginBeforeEnter(chapter: BookChapterBean?): Boolean {
            if (chapter != null && chapter.isLocked) {
                val hasLogin = LoginUtils.isLogin()
                // Only a loaded recharge state that says "not recharged" asks for login
                if (!hasLogin && hasRecharge?.hasRecharge == false) {
                    return true
                }
            }
            return false
        }

        public fun needLoginBeforeSend(chapter: BookChapterBean?): Boolean {
            if (chapter == null || chapter.isFree) {
                val hasLogin = LoginUtils.isLogin()
                // A missing recharge response counts as not recharged here, so a logged-out user
                // with nothing loaded must log in.
                val hasRecharge = hasCharged()?.hasRecharge == true
                if (!hasLogin && !hasRecharge) {
                    return true
                }
            }
            return false
        }

        public fun tipLoginAfterFirstSent(chapter: BookChapterBean?): Boolean {
            // A null chapter passes both chapter conditions, so the result then depends only on
            // login. Otherwise the chapter must be non-free and unlocked and the user logged out.
            return (chapter == null || !chapter.isFree) && (chapter == null || chapter.isUnlock)
                    && !LoginUtils.isLogin()
        }

        private var hasFirstCharge: HasFirstChargeBean? = null
        private var hasRecharge: HasRechargeBean? = null
    }
}
