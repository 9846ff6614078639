/*
 * Click listener for the version row that tries to open the store page and logs the click with a
 * fixed version label.
 */
package com.teltavik.bookreader.page.setting

import android.view.View
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.engine.GooglePlayEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class InitViewsVersionClick(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (v.isSingleTap()) {
            // The new-version flag is set to false only when gotoGooglePlay returns true; a false
            // return leaves the stored value unchanged.
            if (GooglePlayEngine.gotoGooglePlay(activity)) {
                SPUtils.getInstance().put("sp_key_new_version", false)
            }
            LogManager.logClick(
                activity = activity,
                target = target,
                text = "version, cur = V1.6.5.0"
            )
        }
    }
}
