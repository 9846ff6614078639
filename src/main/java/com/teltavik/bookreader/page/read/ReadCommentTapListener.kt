/*
 * Handles a single tap on the chapter comment entry. It logs the click and an analytics event,
 * then either sends the user to login or opens the comment dialog with a theme taken from the
 * reading settings. The dialog's callback refreshes the comment count for the chapter the dialog
 * was opened with, then hides the bottom menu.
 */
package com.teltavik.bookreader.page.read

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.teltavik.bookreader.dialog.CommentDialog
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.read.local.ReadSettingManager

class ReadCommentTapListener(
    private val tapView: View,
    private val readActivity: ReadActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!v.isSingleTap()) {
            return
        }
        // getOrNull gives null when the current position is outside chapterList, and that null is
        // passed on to the later steps rather than causing a failure.
        val chapterBean =
            readActivity.chapterList.getOrNull(readActivity.getCurChapterPosition())
        LogManager.logClick(
            readActivity,
            tapView,
            "comment" + " bid = ${readActivity.book?.id}, cid = ${chapterBean?.id}, count = ${readActivity.viewBinding?.tvCommentCount?.text}"
        )
        // The cid falls back to the id from getCurChapter4Event when the list lookup gives null or
        // an empty id, so the event carries an id if either source has one.
        EventEngine.log(
            EventName.click(EventPoint.entry_chapter_comment),
            bundleOf(
                    "bid" to (readActivity.book?.id?:""),
                    "title" to (readActivity.book?.title ?: ""),
                    "cid" to (chapterBean?.id ?: "").ifEmpty { readActivity.getCurChapter4Event()?.id ?: "" }
            )
        )
        // CommentPermissionEngine decides from the chapter, which may be null. When it says login
        // is required, no dialog is shown.
        if (CommentPermissionEngine.needLoginBeforeEnter(chapterBean)) {
            val intent = Intent(readActivity, LoginActivity::class.java)
            readActivity.startActivity(intent)
        } else {
            // Comment dialog theme: 2 = night, 1 = page style 1, otherwise 0
            val theme =
                when {
                    // Night mode wins over page style: night == 2 gives theme 2 even when
                    // pageStyleIndex is 1.
                    ReadSettingManager.getInstance().night == 2 -> {
                        2
                    }

                    ReadSettingManager.getInstance().pageStyleIndex == 1 -> {
                        1
                    }

                    else -> {
                        0
                    }
                }
            readActivity.hideTopMenu()
            // The returned dialog is stored on the activity's commentDialog field.
            readActivity.commentDialog = CommentDialog.show(
                readActivity.supportFragmentManager,
                chapterBean, readActivity.book?.title, theme
            ) {
                readActivity.viewModel.count(chapterBean)  //即使切了章节，照样去更新评论数据
                readActivity.hideBottomMenu()
            }
        }
    }
}
