/*
 * Opens NotificationActivity on a single tap, with no login check, and logs the tap under the
 * row's current text.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

internal class NotificationTapListener(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isSingleTap()) {
            activity.startActivity(Intent(activity, NotificationActivity::class.java))
            LogManager.logClick(
                activity,
                target,
                activity.viewBinding?.tvNotification?.text?.toString()
            )
        }
    }
}
