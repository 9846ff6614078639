/*
 * Limits a flexbox layout to a set number of lines. It stores the maximum itself instead of
 * passing it to the superclass, then trims the extra lines from the list the superclass computes.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class MaxLineFlexboxLayoutManager @JvmOverloads constructor(
    context: Context?,
    flexDirection: Int = FlexDirection.ROW,
    flexWrap: Int = FlexWrap.WRAP
) : FlexboxLayoutManager(context, flexDirection, flexWrap) {

    private var maxLineInter = 0


    override fun setMaxLine(maxLine: Int) {
        this.maxLineInter = maxLine
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val flexLines = super.getFlexLinesInternal()
        val size = flexLines.size
        if (maxLineInter in 1..size - 1) {
            flexLines.subList(maxLineInter, size).clear()
        }
        return flexLines
    }
}
