/*
 * Closes the search screen on a single tap of the back control, then records the click against
 * tapView under the label "back".
 */
package com.teltavik.bookreader.page.search

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class SearchBackTapListener(
    private val tapView: View,
    private val searchActivity: SearchActivity
) : View.OnClickListener {
    override fun onClick(clickView: View) {
        if (!clickView.isSingleTap()) return
        searchActivity.finish()
        LogManager.logClick(searchActivity, tapView, "back")
    }
}
