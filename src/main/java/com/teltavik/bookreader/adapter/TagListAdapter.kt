package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.vh.TagListVH

class TagListAdapter(
    private val inDetail: Boolean = false,
    private val onItemClickCallback: (tag: TagBean) -> Unit
) : BaseAdapter<List<TagBean>, TagListVH>() {
    /**
     * Hiding makes getItemCount return 0, but only row 0 is notified, and only when the first tag
     * list is non-empty.
     */
    var hide = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            if (value) {
                val isEmpty = data.getOrNull(0)?.isEmpty() ?: true
                if (!isEmpty) {
                    notifyItemRemoved(0)
                }
            } else {
                val isEmpty = data.getOrNull(0)?.isEmpty() ?: true
                if (!isEmpty) {
                    notifyItemInserted(0)
                }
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
