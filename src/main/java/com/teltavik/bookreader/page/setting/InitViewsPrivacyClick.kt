/*
 * Click listener that opens PrivacyAndDataActivity and logs the click, using the privacy section
 * title as the logged text.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class InitViewsPrivacyClick(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (v.isSingleTap()) {
            val intent = Intent(activity, PrivacyAndDataActivity::class.java)
            activity.startActivity(intent)
            // When the binding or title text is missing the text is null, but the click is still
            // logged.
            LogManager.logClick(
                activity = activity,
                target = target,
                text = activity.viewBinding?.tvPadTitle?.text?.toString()
            )
        }
    }
}
