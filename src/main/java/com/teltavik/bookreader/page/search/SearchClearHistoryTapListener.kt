/*
 * Asks the user to confirm clearing the search history after a single tap. Confirming runs
 * SearchDeleteHistoryCallback, which empties the list, hides the panel and deletes the stored
 * history, while dismissing does nothing.
 */
package com.teltavik.bookreader.page.search

import android.view.View
import com.teltavik.bookreader.R
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.util.SoftKeyboardUtils

class SearchClearHistoryTapListener(
    private val tapView: View,
    private val searchActivity: SearchActivity
) : View.OnClickListener {
    override fun onClick(clickView: View) {
        if (!clickView.isSingleTap()) return

        SoftKeyboardUtils.hideSoftKeyboard(searchActivity)
        ConfirmDialog.show(
            searchActivity.supportFragmentManager,
            R.string.search_tip3,
            R.string.user_info_tip4,
            0,
            dismissCallback = SearchDialogDismissCallback,
            confirmCallback = SearchDeleteHistoryCallback(searchActivity)
        )

        // The click is logged as soon as the dialog is shown, before the user has picked either
        // action.
        LogManager.logClick(searchActivity, tapView, "clearSearchHistoryLocal")
    }
}
