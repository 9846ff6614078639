/*
 * Expands or collapses the linked-accounts sub list when its parent row is tapped, turns the arrow
 * icon to match the new state, and logs each single tap.
 */
package com.teltavik.bookreader.page.setting

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

internal class LinkAccountToggleListener(
    private val target: View,
    private val activity: SettingActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view.isSingleTap()) {
            // Without a binding or sub list the toggle is skipped, but the click is still logged.
            activity.viewBinding?.llLinkAccountSub?.let {
                // Collapse the sub list when it is shown, expand it otherwise
                val isExpand = activity.viewBinding?.llLinkAccountSub?.visibility == View.VISIBLE
                // Rotation 90 marks the collapsed state and 270 the expanded one, so a visible
                // list is hidden with its arrow set to 90.
                if (isExpand) {
                    activity.viewBinding?.ivLinkAccountArrow?.rotation = 90f
                } else {
                    activity.viewBinding?.ivLinkAccountArrow?.rotation = 270f
                }
                it.visibility = if (isExpand) View.GONE else View.VISIBLE
            }
            LogManager.logClick(activity, target, "linkAccountParent")
        }
    }
}
