/*
 * Handles taps on the dialog's close view: a single tap dismisses the dialog, then logs a click
 * tagged "close" against the bound view.
 */
package com.teltavik.bookreader.dialog

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class CloseClickListener(
    private val bindView: View,
    val dialog: PayOderErrorDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.isSingleTap()) {
            dialog.dismiss()
            LogManager.logClick(dialog,bindView,"close")
        }
    }
}
