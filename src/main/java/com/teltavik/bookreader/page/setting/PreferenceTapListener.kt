package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

internal class PreferenceTapListener(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isSingleTap()) {
            val target = target as LinearLayout
            activity.startActivity(Intent(activity, PreferenceActivity::class.java))
            LogManager.logClick(activity, target, "preference")
        }
    }
}
