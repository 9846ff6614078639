/*
 * Runnable that replaces the target view's background with a rounded rectangle filled with the
 * color_FF80B9 resource, sized from the view's measured height.
 */
package com.teltavik.bookreader.page.setting

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import com.teltavik.bookreader.R

class InitViewsPreDraw(
    private val target: View,
    private val activity: SettingActivity
) : Runnable {

    override fun run() {
        target.apply {
            // Relies on the measured height, so it must run after measurement; a height of 0 gives
            // square corners.
            val r = measuredHeight.toFloat()
            // Eight values are x/y radius pairs for the four corners, all set to the full height.
            val outerR = floatArrayOf(r, r, r, r, r, r, r, r)

            // Null inset and inner radii make a solid shape with no inner cutout.
            val drawable = ShapeDrawable(RoundRectShape(outerR, null, null))
            drawable.paint.color = activity.resources.getColor(
                R.color.color_FF80B9,
                activity.applicationContext.theme
            )

            background = drawable
        }
    }
}
