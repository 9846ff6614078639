/*
 * Copies text to the system clipboard as plain text.
 */
package com.teltavik.bookreader.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardUtils private constructor() {
    companion object {
        /**
         * Puts text on the system clipboard as plain text.
         */
        fun copy(context: Context, text: String?) {
            // Returns without copying when the service is not a ClipboardManager; null text is
            // copied as an empty string.
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            cm.setPrimaryClip(ClipData.newPlainText(null, text.orEmpty()))
        }
    }
}
