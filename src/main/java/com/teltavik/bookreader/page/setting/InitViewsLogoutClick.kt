/*
 * Click listener that asks the user to confirm logout: it shows a ConfirmDialog whose confirm
 * action is LogoutAction bound to the activity and whose dismiss callback is SettingInitNoOp, then
 * records the sign-out analytics event and logs the click.
 */
package com.teltavik.bookreader.page.setting

import android.view.View
import com.teltavik.bookreader.R
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap

class InitViewsLogoutClick(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (v.isSingleTap()) {
            // Showing the dialog does not log out; logout waits for the confirm callback, so the
            // event and click log below run before the user chooses either button.
            ConfirmDialog.show(
                fragmentManager = activity.supportFragmentManager,
                titleRes = R.string.logout_dialog_title,
                confirmBtnRes = 0,
                msgRes = R.string.setting_sign_out,
                dismissCallback = SettingInitNoOp,
                confirmCallback = LogoutAction(activity)
            )

            EventEngine.log(EventName.click(EventPoint.signout_button_account_signout))

            LogManager.logClick(
                activity = activity,
                target = target
            )
        }
    }
}
