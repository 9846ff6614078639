/*
 * Menu action for the reader. Position 0 shares the current book through mShareHelper and logs a
 * share event. Position 1 opens feedback for the chapter. Any other position does nothing.
 */
package com.teltavik.bookreader.page.read

import androidx.core.os.bundleOf
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.page.feedback.FeedbackActivity

class ShareOrFeedbackAction(
    private val readActivity: ReadActivity
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (position) {
            0 -> {
                // Sharing and its event are both skipped when there is no book or the book has no
                // shareUrl.
                readActivity.book?.let { book ->
                    book.shareUrl?.let {
                        readActivity.mShareHelper?.show(it, readActivity.book?.title,true)
                        // A missing book id, title or chapter id is logged as an empty string.
                        EventEngine.log(EventName.click(EventPoint.share_button_share_default),
                            bundleOf(
                                "bid" to (readActivity.book?.id?:""),
                                "title" to (readActivity.book?.title?:""),
                                "cid" to (readActivity.getCurChapter4Event()?.id?:""),
                                "page" to readActivity.eventPage.name()
                            )
                        )
                    }
                }
            }

            1 -> {
                FeedbackActivity.start(readActivity, "chapter", readActivity.eventPage)
            }
        }
    }
}
