/*
 * Shows WishRecordBean rows through BaseAdapter and only creates a WishRecordVH from the parent's
 * context for each row.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.wish.WishRecordBean
import com.teltavik.bookreader.vh.WishRecordVH

class WishRecordAdapter : BaseAdapter<WishRecordBean, WishRecordVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishRecordVH {
        return WishRecordVH.newInstance(parent.context)
    }
}
