/*
 * Handles a tap on the first entry of the download list: a single tap passes index 0 to the
 * dialog's onItemClicked, hides the insufficient-balance text and logs the click as item1.
 */
package com.teltavik.bookreader.dialog

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import com.teltavik.bookreader.databinding.DialogDownloadListBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap

class BookContentDownloadDialogInitViewClick1(private val tappedView: View, private val dialog: BookContentDownloadDialog, private val binding: DialogDownloadListBinding): View.OnClickListener {
    override fun onClick(v: View) {
        if (v.isSingleTap()) {
            tappedView as ConstraintLayout
            dialog.onItemClicked(binding, 0)
            // Only this entry's handler clears the balance warning.
            binding.tvInsufficientBalance.isInvisible = true
            LogManager.logClick(
                binding,
                tappedView,
                "item1"
            )
        }
    }
}
