package com.teltavik.bookreader.util

import android.content.Context
import android.os.Build
import android.webkit.WebSettings

object DeviceUtils {
    private var userAgent: String? = null

    val model: String
        get() = Build.MODEL ?: ""

    /**
     * The WebView user agent, falling back to the system http agent; read once.
     */
    fun getUserAgent(context: Context): String {
        userAgent?.let { return it }
        val ua = try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Throwable) {
            null
        } ?: System.getProperty("http.agent") ?: ""
        // Header values must be printable ASCII.
        return ua.filter { it in ' '..'~' }.also { userAgent = it }
    }
}
