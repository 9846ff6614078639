/*
 * Wraps the dialog's download() call as a no-argument Function0 callback.
 */
package com.teltavik.bookreader.dialog

internal class BookContentDownloadDialogInitView6Lambda1(private val dialog: BookContentDownloadDialog): Function0<Unit> {
    override fun invoke() {
        dialog.download()
    }
}
