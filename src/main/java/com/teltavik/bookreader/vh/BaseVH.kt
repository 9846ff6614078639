/*
 * Base holder that gives every row RecyclerView layout params, MATCH_PARENT by WRAP_CONTENT by
 * default, and declares update for binding one bean.
 */
package com.teltavik.bookreader.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseVH<Bean>(
    itemView: View,
    itemWidth: Int = -1,
    itemHeight: Int = -2,
) : RecyclerView.ViewHolder(itemView) {
    init {
        val lp = RecyclerView.LayoutParams(
            itemWidth,
            itemHeight
        )
        itemView.layoutParams = lp
        // This is called from the constructor, so any override runs before the subclass's own
        // properties are initialized.
        updateParams(lp)
    }

    protected open fun updateParams(layoutParams: RecyclerView.LayoutParams) {

    }

    abstract fun update(item: Bean)
}
