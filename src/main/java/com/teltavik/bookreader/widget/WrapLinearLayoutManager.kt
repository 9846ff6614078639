/*
 * Linear layout manager whose layout pass catches and logs any Throwable from the base
 * LinearLayoutManager instead of letting it propagate.
 */
package com.teltavik.bookreader.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.engine.LogManager

class WrapLinearLayoutManager(
    context: Context?,
    orientation: Int = VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // If this throws, the pass ends after logging and the exception is not rethrown.
            super.onLayoutChildren(recycler, state)
        } catch (throwable: Throwable) {
            LogManager.logThrowable(throwable)
        }
    }
}
