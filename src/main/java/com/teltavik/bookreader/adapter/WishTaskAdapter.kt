/*
 * Shows WishTaskBean rows through BaseAdapter and hands the same callback to every WishTaskVH when
 * it is created.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.wish.WishTaskBean
import com.teltavik.bookreader.vh.WishTaskVH

class WishTaskAdapter(private val callback: (WishTaskBean) -> Unit) :
    BaseAdapter<WishTaskBean, WishTaskVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishTaskVH {
        return WishTaskVH.newInstance(parent.context, callback)
    }

    override fun onBindViewHolder(holder: WishTaskVH, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only row 0 gets true, which marks it to the holder as the first row.
        holder.updateLine(position == 0)
    }
}
