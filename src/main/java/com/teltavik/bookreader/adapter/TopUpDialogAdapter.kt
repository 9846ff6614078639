/*
 * Lists top-up options in a dialog with one highlighted row. A tap moves the selection, which
 * redraws the old and new rows, and then passes the tapped item to the callback given by the
 * caller. Binding marks a row selected only when its position equals selection.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.vh.BaseVH
import com.teltavik.bookreader.vh.TopUpDialogVH

class TopUpDialogAdapter(
    private val onItemClick: (TopUpBean) -> Unit
) : BaseAdapter<TopUpBean, TopUpDialogVH>() {

    var selection = 0
        set(value) {
            // it holds the previous index, so both rows are redrawn; for example, moving from 2 to
            // 5 refreshes rows 2 and 5.
            field.let {
                field = value
                notifyItemChanged(it)
                notifyItemChanged(value)
            }
        }

    override fun onBindViewHolder(holder: TopUpDialogVH, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.updateSelected(position == selection)
    }

    override fun setData(data: List<TopUpBean>?) {
        val size = data?.size ?: 0
        // An index that falls outside the new list, such as 3 for a two-item list or any index for
        // an empty list, goes back to the first row.
        if (selection < 0 || selection >= size)
            selection = 0
        super.setData(data)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopUpDialogVH
        = TopUpDialogVH.newInstance(parent.context)
        .also { viewHolder ->
            viewHolder.itemView.setOnClickListener {
                // A holder that is not bound to a current position reports a negative index, so
                // the tap is ignored.
                if (viewHolder.bindingAdapterPosition < 0) return@setOnClickListener
                selection = viewHolder.bindingAdapterPosition
                val data = getItem(selection) as TopUpBean? ?: return@setOnClickListener
                onItemClick.invoke(data)
            }
        }
}
