/*
 * On a single tap, hides the top menu and shows the reading settings dialog under its own fragment
 * tag, then logs the click.
 */
package com.teltavik.bookreader.page.read

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class ReaderSettingTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            activity.hideTopMenu()
            activity.settingDialog.show(activity.supportFragmentManager, activity.settingDialog.fragmentTag)
            LogManager.logClick(activity, targetView,"readingSetting")
        }
    }
}
