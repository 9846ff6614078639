/*
 * Click listener that copies the user ID shown on the settings screen to the clipboard, shows a
 * confirmation toast and logs the click under the copyUID label.
 */
package com.teltavik.bookreader.page.setting

import android.view.View
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.util.ClipboardUtils

class InitViewsCopyUidClick(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Nothing happens unless isSingleTap accepts the view.
        if (v.isSingleTap()) {
            // A null binding, view or text skips the copy, the toast and the log together.
            activity.viewBinding?.tvUserId?.text?.toString()?.let {
                ClipboardUtils.copy(activity, it)
                ToastUtils.show(R.string.user_info_tip8)
                LogManager.logClick(activity, target, "copyUID")
            }
        }
    }
}
