/*
 * Builds a feedback e-mail intent and shows a chooser for it on the UI thread. The subject comes
 * from a string resource plus the page name, and buildBody adds device and account details. A log
 * file, when given, switches the intent from a plain mailto to a send-with-attachment.
 */
package com.teltavik.bookreader.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.teltavik.bookreader.R
import java.io.File
import java.util.Locale

object EmailUtils {

    private const val FEEDBACK_EMAIL = "feedback@reading-app.example"

    /**
     * Opens an e-mail app with a feedback message to [FEEDBACK_EMAIL]: the subject names
     * [showPage], the body carries the device and app details, and [file] (the log archive), when
     * given, is attached through the app's FileProvider.
     */
    fun feedback(activity: Activity, showPage: String, isUploadLogMode: Boolean, file: File?) {
        val subject = "${activity.getString(R.string.subject_email_contact)} - $showPage"
        val body = buildBody(activity, showPage, isUploadLogMode)
        // A file that does not exist, or has no Uri, falls back to an e-mail without an
        // attachment.
        val uri = file?.takeIf { it.exists() }?.let { FileUtils.getFileUri(activity, it) }
        val intent = if (uri != null) {
            // Only the ACTION_SEND branch can carry EXTRA_STREAM; the mailto branch limits the
            // choice to apps that handle that scheme.
            Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The receiving app needs this grant to read the content Uri of the attached file.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } else {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        }.apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(FEEDBACK_EMAIL))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        // The log callback arrives on a worker thread.
        activity.runOnUiThread {
            // The activity may have finished before the posted block runs, and starting a chooser
            // from it would then fail.
            if (ActivityUtils.isActivityDestroyed(activity)) return@runOnUiThread
            // If no app can handle the chooser, startActivitySafety returns false and nothing is
            // shown.
            ActivityUtils.startActivitySafety(
                activity,
                Intent.createChooser(intent, activity.getString(R.string.user_info_tip2))
            )
        }
    }

    private fun buildBody(activity: Activity, showPage: String, isUploadLogMode: Boolean): String {
        // Any failure reading the package info leaves the version blank instead of aborting the
        // feedback.
        val versionName = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (e: Throwable) {
            null
        } ?: ""
        // The leading blank lines leave room for the user to write above the separator and the
        // details.
        return "\n\n\n" +
                "----------\n" +
                "Page: $showPage\n" +
                "User ID: ${LoginUtils.getUser()?.userId.orEmpty()}\n" +
                "Device ID: ${UuidUtil.getUUID(activity)}\n" +
                "App version: $versionName\n" +
                "Device: ${Build.MANUFACTURER} ${DeviceUtils.model}\n" +
                "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
                "Language: ${Locale.getDefault().toLanguageTag()}\n" +
                "Log uploaded: ${if (isUploadLogMode) "yes" else "no"}\n"
    }
}
