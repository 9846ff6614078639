package com.teltavik.bookreader.vh

import android.view.View
import com.teltavik.bookreader.adapter.RewardsAdapter
import com.teltavik.bookreader.ktx.isSingleTap

/**
 * Forwards single taps on the rewards image to the item click listener.
 */
class RewardsImgTapListener(
    private val target: View,
    private val owner: RewardsImgVH
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.isSingleTap()) {
            // owner.item is passed as it is, so it is null for a tap before the first update.
            owner.listener?.onItemClick(owner.item)
        }
    }
}
