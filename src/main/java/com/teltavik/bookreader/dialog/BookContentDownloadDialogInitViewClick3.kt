/*
 * Handles a tap on the third download-list entry, sending index 2 to the dialog's onItemClicked
 * and logging it as item3.
 */
package com.teltavik.bookreader.dialog

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.bookreader.databinding.DialogDownloadListBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class BookContentDownloadDialogInitViewClick3(private val tappedView: View, private val dialog: BookContentDownloadDialog, private val binding: DialogDownloadListBinding): View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isSingleTap()) {
            // Throws before selecting if the captured view is not a ConstraintLayout; otherwise it
            // smart-casts it for logClick.
            tappedView as ConstraintLayout
            dialog.onItemClicked(binding, 2)
            LogManager.logClick(
                binding,
                tappedView,
                "item3"
            )
        }
    }
}
