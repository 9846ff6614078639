/*
 * Hides the unlock view once the current chapter is found and unlocked, then hides the menu in
 * every case.
 */
package com.teltavik.bookreader.page.read

import androidx.core.view.isVisible

class UnlockViewHider(private val readActivity: ReadActivity) : () -> Unit {
    override fun invoke() {
        // If the binding is null, the unlock check is skipped, but the menu is still hidden.
        if (readActivity.viewBinding?.unlockView?.isVisible == true) {
            val chapter = readActivity.chapterList.getOrNull(readActivity.getCurChapterPosition())
            // 检查解锁UI是否显示，以及当前章节是否已经解锁
            if (chapter != null && !chapter.isLocked) {
                // 如果当前章节已经解锁，则隐藏解锁UI
                readActivity.viewBinding?.unlockView?.isVisible = false
            }
        }
        // 同时，隐藏菜单
        readActivity.hideMenu()
    }
}
