/*
 * Handles the reader's back control. On a single tap it logs a quit click event with the book and
 * chapter ids, then either opens the end-recommendation dialog or closes the reader, and finally
 * records the click.
 */
package com.teltavik.bookreader.page.read

import android.view.View
import androidx.core.os.bundleOf
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap

class ReaderBackTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            EventEngine.log(EventName.click(EventPoint.quit_button_chapter_function),
                bundleOf(
                    "bid" to (activity.book?.id ?: ""),
                    "title" to (activity.book?.title ?: ""),
                    "cid" to (activity.getCurChapter4Event()?.id ?: "")
            ))
            // When the end recommendation can be shown, the reader stays open: the dialog is shown
            // with false and finish is not called.
            if(activity.isCanShowEndRecommend()){
                activity.showReaderEndRecommendDialog(false)
            }else{
                activity.finish()
            }
            LogManager.logClick(activity, targetView,"back")

        }
    }
}
