/*
 * Converts dp and sp to pixels with the system display metrics, so no Context is needed. Also
 * reads screen sizes from a Context's metrics.
 */
package com.teltavik.bookreader.ktx

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.util.ScreenUtils

fun Float.getDpF() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
)

fun Float.getSpF() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics
)

fun Int.getPx2Ps(): Float {
    return ScreenUtils.pxToSp(this)
}

fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

fun Context.fullScreenHeight(): Int {
    val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
    val navigationBarHeight = if (ImmersionBar.hasNavigationBar(this)) {
        ImmersionBar.getNavigationBarHeight(this)
    } else {
        0
    }
    // Adds the bar heights to heightPixels, with the navigation bar counting as 0 when absent. For
    // example, 2200 plus an 80 status bar and a 130 navigation bar gives 2410.
    return statusBarHeight + navigationBarHeight + resources.displayMetrics.heightPixels
}

/**
 * The Int results truncate: at density 1.5, 3f.getDp() gives 4.5, which becomes 4.
 */
fun Float.getDp() = getDpF().toInt()

fun Float.getSp() = getSpF().toInt()

fun Int.getDpF() = toFloat().getDpF()

fun Int.getDp() = getDpF().toInt()

fun Int.getSpF() = toFloat().getSpF()

fun Int.getSp() = getSpF().toInt()
