package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.vh.TagListVH

class TagListAdapter(
    private val inDetail: Boolean = false,
    private val onItemClickCallback: (tag: TagBean) -> Unit
) : BaseAdapter<List<TagBean>, TagListVH>() {
    /**
     * Hiding makes getItemCount return 0, and every row of the list is notified as removed;
     * showing notifies them all as inserted again.
     */
    var hide = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            if (value) {
                notifyItemRangeRemoved(0, super.getItemCount())
            } else {
                notifyItemRangeInserted(0, super.getItemCount())
            }
        }

    override fun getItemCount(): Int {
        if (hide) {
            return 0
        }
        return super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagListVH {
        return TagListVH.newInstance(parent.context, inDetail, onItemClickCallback)
    }
}
