/*
 * Bottom sheet dialog whose dismiss() is decided by an optional predicate; @JvmOverloads lets Java
 * callers omit trailing arguments, defaulting to the application instance and the
 * BottomSheetDialogTransInput style.
 */
package com.teltavik.bookreader.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication

class BlockDismissBottomSheetDialog @JvmOverloads constructor(
    context: Context = BookApplication.instance,
    theme: Int = R.style.BottomSheetDialogTransInput,
    private val dismissBlock: (() -> Boolean)? = null
) : BottomSheetDialog(context, theme) {

    // Dismisses only when a block is set and it returns false
    override fun dismiss() {
        // The predicate runs on each dismiss() call, and a true result cancels it.
        dismissBlock?.let {
            if (!it()) {
                super.dismiss()
            }
        }
    }
}
