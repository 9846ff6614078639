/*
 * Runs when the clear-history dialog is confirmed: it empties the in-memory history list, hides
 * its panel, then deletes the stored history from BookRepository.
 */
package com.teltavik.bookreader.page.search

import android.view.View
import com.teltavik.bookreader.read.local.BookRepository

internal class SearchDeleteHistoryCallback(
    private val searchActivity: SearchActivity
) : () -> Unit {
    override fun invoke() {
        searchActivity.mSearchHistoryList.clear()
        searchActivity.viewBinding?.llSearchHistory?.visibility = View.GONE
        BookRepository.getInstance().deleteSearchHistory()
    }
}
