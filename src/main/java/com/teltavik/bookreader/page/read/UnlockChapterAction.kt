/*
 * Requests the unlock of one chapter and carries the auto-unlock choice to apply with it.
 */
package com.teltavik.bookreader.page.read

import com.teltavik.bookreader.bean.BookChapterBean

class UnlockChapterAction(
    private val readActivity: ReadActivity,
    private val autoUnlock: Boolean,
    private val chapter: BookChapterBean?
) : () -> Unit {

    override fun invoke() {
        // The auto-unlock setting goes to the view model only when it differs from the activity's
        // current value.
        if (readActivity.autoUnlock != autoUnlock) {
            readActivity.viewModel.updateAutoUnlockState(readActivity.book?.id, autoUnlock)
        }
        // clickUnlockCid is set before unlock is called, so it already holds the chapter id, or
        // null, when the request starts.
        readActivity.clickUnlockCid = chapter?.id
        readActivity.viewModel.unlock(readActivity.book, chapter)
    }
}
