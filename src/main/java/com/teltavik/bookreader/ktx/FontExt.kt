/*
 * Sets a TextView's typeface to the app's shared font through FontUtils, in the default, bold,
 * medium or heavy style. A null receiver does nothing.
 */
package com.teltavik.bookreader.ktx

import android.widget.TextView
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils

fun TextView?.appFont() {
    this ?: return
    typeface = FontUtils.getCommonTypeface(context = context)
}

fun TextView?.appFontBold() {
    this ?: return
    typeface = FontUtils.getCommonTypeface(FontStyle.Bold, context = context)
}

fun TextView?.appFontMedium() {
    this ?: return
    typeface = FontUtils.getCommonTypeface(FontStyle.Medium, context = context)
}

fun TextView?.appFontHeavy() {
    this ?: return
    typeface = FontUtils.getCommonTypeface(FontStyle.Heavy, context = context)
}
