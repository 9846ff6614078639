/*
 * Checks whether this app may post notifications and sends the user to turn them on. On Android 13
 * and later it does this through the runtime permission prompt; otherwise it opens the system's
 * notification settings for the app. The object keeps no state between calls.
 */
package com.teltavik.bookreader.engine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.teltavik.bookreader.util.ActivityUtils

object NotificationPermissionEngine {

    private const val REQUEST_CODE_POST_NOTIFICATIONS = 1001

    fun isNotificationPermissionGranted(context: Context): Boolean {
        // Asks NotificationManager whether notifications are enabled. This also covers systems
        // before Android 13, which have no runtime permission.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Asks for POST_NOTIFICATIONS on Android 13+ when it is not granted; otherwise (older systems,
     * or notifications switched off in settings) opens this app's notification settings.
     */
    fun requestNotificationPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                REQUEST_CODE_POST_NOTIFICATIONS
            )
            // Stops here so the prompt and the settings screen never open together.
            return
        }
        openNotificationSettings(activity)
    }

    private fun openNotificationSettings(activity: Activity) {
        // The per-app notification settings action exists from Android 8.0; older systems fall
        // back to the app details screen.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        }
        ActivityUtils.startActivitySafety(activity, intent)
    }
}
