/*
 * Runnable that drives paging in the scrolling reader list. When nothing more can load and the
 * list cannot scroll further down, it shows the unlock dialog for the last page's chapter.
 * Otherwise it asks mPageLoader to append or prepend pages once the edge pages are visible.
 */
package com.teltavik.bookreader.page.read

class ScrollStateRunnable(
    private val readActivity: ReadActivity
) : Runnable {

    override fun run() {
        // If the binding is null, the comparison is false, so the paging branch runs instead of
        // the unlock dialog.
        if (!readActivity.adapter.canLoadMore() && readActivity.viewBinding?.rcReadScroll?.canScrollVertically(
                5
            ) == false
        ) {
            // Nothing more to load and the list is at its bottom: offer to unlock the last chapter
            val chapter = readActivity.chapterList.getOrNull(readActivity.adapter.lastPage?.chapterPosition ?: -1)
            // A null lastPage maps to index -1, so getOrNull yields a null chapter, which is still
            // passed to showUnlockDialog.
            readActivity.showUnlockDialog(chapter)
        } else {
            val firstTxtPage = readActivity.adapter.firstPage
            val lastTxtPage = readActivity.adapter.lastPage
            // With only one item, no visibility check is made and the next page is appended
            // directly.
            if (readActivity.adapter.itemCount == 1) {
                readActivity.mPageLoader?.addNextPage2RV()
            } else {
                val lastVisiableIndex: Int = readActivity.layoutManager.findLastVisibleItemPosition()
                if (lastTxtPage === readActivity.adapter.data.getOrNull(lastVisiableIndex)) {
                    // The last loaded page is visible: append the next page
                    if (readActivity.adapter.canLoadMore()) {
                        readActivity.mPageLoader?.addNextPage2RV()
                    }
                }

                val firstVisiableIndex = readActivity.layoutManager.findFirstVisibleItemPosition()
                // Reaching the first loaded page prepends the previous page, with no canLoadMore
                // check.
                if (firstTxtPage == readActivity.adapter.data.getOrNull(firstVisiableIndex)) {
                    readActivity.mPageLoader?.addPrePage2RV()
                }
            }
        }
    }
}
