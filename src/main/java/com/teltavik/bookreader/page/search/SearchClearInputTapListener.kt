/*
 * Resets the search screen on a single tap of the clear button. The history list is reloaded from
 * BookRepository, the history panel is shown or hidden by whether any entries exist, the typed
 * text is logged and the input is emptied.
 */
package com.teltavik.bookreader.page.search

import android.view.View
import com.teltavik.bookreader.bean.SearchHistoryBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.BookRepository

class SearchClearInputTapListener(
    private val tapView: View,
    private val searchActivity: SearchActivity
) : View.OnClickListener {
    override fun onClick(clickView: View) {
        if (!clickView.isSingleTap()) return

        val searchHistoryList = BookRepository.getInstance().getAllSearchHistory() as ArrayList<SearchHistoryBean>
        // Clearing before the reload stops old entries from being doubled. With no stored history
        // the list just stays empty.
        searchActivity.mSearchHistoryList.clear()
        // Reload the stored history and show the panel only when there is any
        searchActivity.viewBinding?.llSearchHistory?.visibility = if (searchHistoryList.size > 0) {
            searchActivity.mSearchHistoryList.addAll(searchHistoryList)
            searchActivity.mSearchHistoryListAdapter.notifyDataSetChanged()
            View.VISIBLE
        } else {
            View.GONE
        }

        // This runs before setText("") below, so the message still carries the text being cleared.
        LogManager.logClick(
            searchActivity,
            tapView,
            "clearSearchInputText, txt = ${searchActivity.viewBinding?.etSearch?.text}"
        )
        searchActivity.viewBinding?.etSearch?.setText("")
    }
}
