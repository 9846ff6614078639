package com.teltavik.bookreader.util

import android.content.res.Resources

object ScreenUtils {
    /**
     * Pixels to sp with the system display metrics, like the size helpers in ktx/SizeExt.
     */
    fun pxToSp(px: Int): Float {
        return px / Resources.getSystem().displayMetrics.scaledDensity
    }
}
