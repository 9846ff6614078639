/*
 * No-op callback passed as the clear-history dialog's dismiss action.
 */
package com.teltavik.bookreader.page.search

internal object SearchDialogDismissCallback : () -> Unit {
    override fun invoke() {}
}
