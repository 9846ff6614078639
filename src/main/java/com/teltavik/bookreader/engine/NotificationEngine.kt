/*
 * Stores two notification switches in SPUtils, both on by default, and combines the collect switch
 * with the system notification permission.
 */
package com.teltavik.bookreader.engine

import android.content.Context
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.base.BookApplication

class NotificationEngine private constructor() {

    companion object {
        private val KEY_COLLECT_ON = "key_collect_on"
        private val KEY_CHECK_IN_ON = "key_check_in_on"

        /**
         * The value is read from storage on each access, with no cached copy, and is true when
         * never set.
         */
        var collectState: Boolean
            get() {
                return SPUtils.getInstance().getBoolean(KEY_COLLECT_ON, true)
            }
            set(boolean) {
                SPUtils.getInstance().put(KEY_COLLECT_ON, boolean)
            }

        var checkInState: Boolean
            get() {
                return SPUtils.getInstance().getBoolean(KEY_CHECK_IN_ON, true)
            }
            set(boolean) {
                SPUtils.getInstance().put(KEY_CHECK_IN_ON, boolean)
            }

        /**
         * This is false whenever notification permission is missing, whatever the stored switch
         * says.
         */
        fun isCollect(context: Context = BookApplication.instance.applicationContext): Boolean {
            return NotificationPermissionEngine.isNotificationPermissionGranted(context) && collectState
        }

    }
}
