/*
 * Click listener for the reward star in the reader. On a single tap it opens the rewards page only
 * when the star view is selected, and it logs the click in either case.
 */
package com.teltavik.bookreader.page.read

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.rewards.RewardsActivity

class PageTapListener(
    private val tapView: View,
    private val readActivity: ReadActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!v.isSingleTap()) {
            return
        }
        // A null binding or star view counts as not selected, so no navigation happens.
        if (readActivity.viewBinding?.ivReadTimeStar?.isSelected == true){
            RewardsActivity.gotoRewardsPage(tapView.context, 1,
                readActivity.eventPage)
        }
        LogManager.logClick(
            readActivity,
            tapView,
            "readActivity, canJump = ${readActivity.viewBinding?.ivReadTimeStar?.isSelected == true}"
        )
    }
}
