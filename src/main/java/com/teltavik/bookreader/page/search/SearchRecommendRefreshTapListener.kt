/*
 * Shows a different third of the recommended books on each single tap, copying that slice into
 * recommendBookList4Show and handing it to the recommend list's adapter.
 */
package com.teltavik.bookreader.page.search

import android.view.View
import com.teltavik.bookreader.adapter.SearchRecommendBookAdapter
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class SearchRecommendRefreshTapListener(
    private val tapView: View,
    private val searchActivity: SearchActivity
) : View.OnClickListener {
    override fun onClick(clickView: View) {
        if (!clickView.isSingleTap()) return

        // Each third holds size / 3 books, so with 9 books per is 3 and slices start at 0, 3 or 6.
        // Fewer than 3 books gives 0, and nothing changes.
        val per = searchActivity.recommendBookList.size / 3
        if (per == 0) return
        val oldFirst = searchActivity.recommendBookList4Show.getOrNull(0)
            ?: searchActivity.recommendBookList[0]
        // The current slice is found from its first book; for example, index 3 with per 3 gives i
        // = 1. With nothing shown yet, the first book is used, giving 0.
        var i = searchActivity.recommendBookList.indexOf(oldFirst) / per
        var j = i
        // Pick a third of the list other than the one currently shown
        while (i == j) {
            j = (0..2).random()
        }
        val p = j * per
        searchActivity.recommendBookList4Show.clear()
        searchActivity.recommendBookList4Show.addAll(
            searchActivity.recommendBookList.subList(
                p,
                p + per
            )
        )
        (searchActivity.viewBinding?.rvRecommend?.adapter as? SearchRecommendBookAdapter)?.setData(
            searchActivity.recommendBookList4Show
        )

        LogManager.logClick(searchActivity, tapView, "recommendRefreshBtn")
    }
}
