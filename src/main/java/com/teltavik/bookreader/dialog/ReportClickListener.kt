/*
 * Handles taps on the dialog's report view: a single tap dismisses the dialog, runs its confirm
 * callback, opens the feedback page for an order status error, then logs the click.
 */
package com.teltavik.bookreader.dialog

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.feedback.FeedbackActivity

class ReportClickListener(
    private val bindView: View,
    val dialog: PayOderErrorDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.isSingleTap()) {
            dialog.dismiss()
            dialog.confirmCallback.invoke()
            FeedbackActivity.start(dialog.requireContext(),"order status error", EventPage.PayError)
            LogManager.logClick(dialog,bindView)
        }
    }
}
