/*
 * Handles a tap on a profile photo item by only logging its position under the activity's tag.
 */
package com.teltavik.bookreader.page.setting

import android.util.Log

internal class PhotoItemClickAction(
        private val activity: SettingActivity
) : (Int) -> Unit {
    /**
     * item点击事件
     */
    override fun invoke(position: Int) {
        Log.d(activity.TAG, "item click : $position")
    }
}
