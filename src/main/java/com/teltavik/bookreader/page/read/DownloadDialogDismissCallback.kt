package com.teltavik.bookreader.page.read

/**
 * Dismiss callback of the download dialog: drops the activity's reference to it and lets the
 * read-time counter run again.
 */
class DownloadDialogDismissCallback(private val activity: ReadActivity) : () -> Unit {
    override fun invoke() {
        activity.bookContentDownloadDialog = null
        activity.startReadProgress()
    }
}
