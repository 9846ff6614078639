/*
 * Opens the app's Play Store details page through the Play Store package only, shows a short toast
 * when no activity could be started, and returns whether the start succeeded.
 */
package com.teltavik.bookreader.engine

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.util.ActivityUtils

class GooglePlayEngine private constructor() {
    companion object {
        fun gotoGooglePlay(context: Context): Boolean {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.novel1001.reader")
            intent.setPackage("com.android.vending") // 设置 Google Play 包名
            // A false result means the start failed, for example when the Play Store app is
            // absent.
            val success = ActivityUtils.startActivitySafety(context, intent)
            if (!success) {
                ToastUtils.showShort(R.string.login_google_no_gms)
            }
            return success
        }
    }
}
