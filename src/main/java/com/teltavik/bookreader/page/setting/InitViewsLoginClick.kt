/*
 * Click listener for the account-login entrance on the settings screen: when isSingleTap accepts
 * the view, it records an analytics click event tagged with the user-center page, opens
 * LoginActivity and logs the click target.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity

class InitViewsLoginClick(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Taps that isSingleTap rejects trigger neither analytics, navigation nor logging.
        if (v.isSingleTap()) {
            // The bundle's page key carries the user-center page name, tying this login entrance
            // event to that screen.
            EventEngine.log(
                EventName.click(EventPoint.entrance_account_login),
                bundleOf("page" to EventPage.UserCenter.name())
            )
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            // Only activity and target are passed, so any other logClick parameters keep their
            // defaults.
            LogManager.logClick(
                activity = activity, target = target
            )
        }
    }
}
