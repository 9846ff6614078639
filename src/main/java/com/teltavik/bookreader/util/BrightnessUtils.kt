package com.teltavik.bookreader.util

import android.app.Activity
import android.provider.Settings

object BrightnessUtils {

    /**
     * Brightness 0..255: the window's own value when it sets one, else the system setting.
     */
    fun getManualScreenBrightness(activity: Activity): Int {
        val windowBrightness = activity.window.attributes.screenBrightness
        if (windowBrightness >= 0) {
            return (windowBrightness * 255).toInt().coerceIn(0, 255)
        }
        return try {
            Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
                .coerceIn(0, 255)
        } catch (e: Settings.SettingNotFoundException) {
            255
        }
    }

    /**
     * Sets this activity's window brightness from a 0..255 value.
     */
    fun setBrightness(activity: Activity, brightness: Int) {
        val window = activity.window
        val lp = window.attributes
        lp.screenBrightness = brightness.coerceIn(0, 255) / 255f
        window.attributes = lp
    }
}
