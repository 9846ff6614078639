/*
 * On a single tap, opens the chapter catalog dialog from the reader menu. It passes the current
 * chapter position and the saved page style so the dialog can match the reader.
 */
package com.teltavik.bookreader.page.read

import android.view.View
import androidx.core.os.bundleOf
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

class ReaderCatalogTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            // The top menu is hidden before the catalog opens, and then the show event and click
            // log follow. Each uses an empty string when the book is not loaded.
            activity.hideTopMenu()
            activity.chapterDialog.show(activity.supportFragmentManager, activity.getCurChapterPosition(), ReadSettingManager.getInstance().getPageStyleIndex())
            EventEngine.log(EventName.show(EventPoint.catalog_chapter_function),
                bundleOf(
                        "bid" to (activity.book?.id ?: ""),
                        "title" to (activity.book?.title ?: "")
                ))
            LogManager.logClick(activity, targetView,"chapterDialog")
        }
    }
}
