package com.teltavik.bookreader.util

import java.io.Closeable

object IOUtils {
    /**
     * Closes c if not null, ignoring any error while closing.
     */
    @JvmStatic
    fun close(c: Closeable?) {
        try {
            c?.close()
        } catch (e: Exception) {
        }
    }
}
