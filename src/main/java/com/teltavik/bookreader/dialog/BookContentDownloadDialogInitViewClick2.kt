/*
 * Handles a tap on the second download-list entry: a single tap selects index 1 through the dialog
 * and logs the click as item2.
 */
package com.teltavik.bookreader.dialog

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.bookreader.databinding.DialogDownloadListBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class BookContentDownloadDialogInitViewClick2(private val tappedView: View, private val dialog: BookContentDownloadDialog, private val binding: DialogDownloadListBinding): View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isSingleTap()) {
            // Narrows tappedView for logClick; any other view type throws ClassCastException here.
            tappedView as ConstraintLayout

            dialog.onItemClicked(binding, 1)
            LogManager.logClick(
                binding,
                tappedView,
                "item2"
            )
        }
    }
}
