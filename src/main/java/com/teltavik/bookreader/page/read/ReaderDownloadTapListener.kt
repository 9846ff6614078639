/*
 * On a single tap, opens the book download dialog with the chapter list, book details, a starting
 * chapter id and a dismiss callback, then logs the click event.
 */
package com.teltavik.bookreader.page.read

import android.view.View
import androidx.core.os.bundleOf
import com.teltavik.bookreader.dialog.BookContentDownloadDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

class ReaderDownloadTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            // With a null or empty chapter list the tap does nothing at all, not even logging.
            if (!activity.chapterList.isNullOrEmpty()) {
                activity.hideTopMenu()
                // The dialog is stored on the activity. The starting chapter is the current one;
                // if the position is out of range, it is the first in the list (position 5 in a
                // 3-chapter list gives the first), or else the book's first chapter.
                activity.bookContentDownloadDialog = BookContentDownloadDialog.show( activity.supportFragmentManager,
                    ReadSettingManager.getInstance().pageStyleIndex, activity.chapterList, activity.book?.id,(activity.chapterList.getOrNull(activity.getCurChapterPosition()) ?:
                                activity.chapterList.firstOrNull() ?: activity.book?.chapterOne)?.id, activity.book?.title, activity.eventPage, DownloadDialogDismissCallback(activity))
                EventEngine.log(EventName.click(EventPoint.access_download_access),
                    bundleOf(
                        "page" to activity.eventPage.name(),
                        "bid" to (activity.book?.id ?: ""),
                        "title" to (activity.book?.title ?: ""),
                        "cid" to (activity.getCurChapter4Event()?.id ?: "")
                ))
                LogManager.logClick(activity, targetView,"download")
            }
        }
    }
}
