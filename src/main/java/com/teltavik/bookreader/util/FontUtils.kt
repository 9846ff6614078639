/*
 * Loads app fonts from asset files named Family-Style.ttf and keeps each loaded Typeface in a map
 * keyed by that file name, so each asset is read once. Public calls pick a family by enum or by
 * number, build the file name and go through the cached lookup. That lookup falls back to
 * Typeface.DEFAULT when the asset cannot be loaded. Failures are not cached, so the load is tried
 * again on the next call.
 */
package com.teltavik.bookreader.util

import android.content.Context
import android.graphics.Typeface
import android.util.ArrayMap
import com.teltavik.bookreader.base.BookApplication

class FontUtils private constructor() {

    companion object {
        private const val CONNECTOR = "-"
        private const val EXT = ".ttf"
        private val cacheMap: ArrayMap<String, Typeface> =
            ArrayMap()


        /**
         * Always uses the SFProText family, so Medium resolves to SFProText-Medium.ttf.
         */
        @JvmOverloads
        fun getCommonTypeface(
            style: FontStyle = FontStyle.Regular,
            context: Context = BookApplication.instance
        ): Typeface {
            return getTypeface(FontFamily.SFProText, style, context)
        }

        @JvmOverloads
        fun getTypeface(
            familyInt: Int, style: FontStyle,
            context: Context = BookApplication.instance
        ): Typeface {
            // Numbers 1 to 3 choose an asset family. Any other number uses a system font, DEFAULT
            // for Regular and DEFAULT_BOLD for every other style, without touching the cache.
            val family = when (familyInt) {
                1 -> FontFamily.Merriweather
                2 -> FontFamily.RobotoSlab
                3 -> FontFamily.SFProText
                else -> return if (style == FontStyle.Regular) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            }
            return getTypeface(family, style,context)
        }

        private fun getTypefaceName(font: FontFamily, style: FontStyle): String {
            // RobotoSlab with Bold gives RobotoSlab-Bold.ttf.
            return "${font.familyName}${CONNECTOR}${style.styleName}${EXT}"
        }

        private fun getTypeface(
            font: FontFamily,
            style: FontStyle,
            context: Context = BookApplication.instance
        ): Typeface {
            val fontName = getTypefaceName(font, style)
            return FontUtils.getTypeface(fontName, context)
        }

        private fun getTypeface(
            textTypeName: String,
            context: Context = BookApplication.instance
        ): Typeface {
            var tf = cacheMap[textTypeName]
            if (tf == null) {
                try {
                    tf = Typeface.createFromAsset(
                        context.applicationContext.assets,
                        textTypeName
                    )
                    if (tf != null) {
                        cacheMap[textTypeName] = tf
                    }
                } catch (e: Throwable) {
                }
            }
            return tf ?: Typeface.DEFAULT
        }
    }
}
