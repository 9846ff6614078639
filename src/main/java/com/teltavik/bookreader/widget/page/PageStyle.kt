package com.teltavik.bookreader.widget.page

import androidx.annotation.ColorRes
import com.teltavik.bookreader.R

/**
 * Order matters: the setting dialog maps its background index 0/1 to the first two values.
 */
enum class PageStyle(@ColorRes val fontColor: Int, @ColorRes val bgColor: Int) {
    BG_1(R.color.nb_read_font_1, R.color.color_read1_bg),
    BG_2(R.color.nb_read_font_2, R.color.color_read2_bg),
    NIGHT(R.color.nb_read_font_night, R.color.nb_read_bg_night)
}
