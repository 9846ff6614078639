/*
 * On a single tap, opens the more dialog with a share-or-feedback action bound to the reader and
 * records the click.
 */
package com.teltavik.bookreader.page.read

import android.view.View
import com.teltavik.bookreader.dialog.MoreDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class ReaderMoreTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            MoreDialog.show(activity, true, ShareOrFeedbackAction(activity))
            LogManager.logClick(activity, targetView,"more")
        }
    }
}
