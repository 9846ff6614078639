/*
 * Lists TopUpBean options as TopUpVH rows with one of them selected, followed by a single footer
 * row, a TopUpBottomVH built with fromProfile. getItemCount adds one to the data size and
 * getItemViewType marks the last row as TYPE_BOTTOM. onBindViewHolder binds only option rows and
 * tells each one whether it is the selection. A tap that passes isSingleTap moves the selection,
 * which repaints both rows, then hands the bean to onItemClick and logs its details.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.vh.BaseVH
import com.teltavik.bookreader.vh.TopUpBottomVH
import com.teltavik.bookreader.vh.TopUpVH

class TopUpAdapter(
    private val fromProfile: Boolean,
    private val onItemClick: (item: TopUpBean) -> Unit
) : BaseAdapter<TopUpBean, BaseVH<TopUpBean>>() {

    companion object {
        private const val TYPE_BOTTOM = 1
    }

    var selection = 0
        set(value) {
            val old = field
            field = value
            // Both rows are notified with no range check; when old equals value, the same row is
            // notified twice.
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    val selectionItem: TopUpBean?
        get() = getItem(selection)

    /**
     * The selection is reset only when it falls outside the new list, e.g. 5 with 3 options
     * becomes 0, and an empty or null list also gives 0.
     */
    override fun setData(data: List<TopUpBean>?) {
        val len = data?.size ?: 0
        if (selection !in 0 until len) {
            selection = 0
        }
        super.setData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH<TopUpBean> {
        val holder = if (viewType == TYPE_BOTTOM) {
            TopUpBottomVH.newInstance(parent.context, fromProfile)
        } else {
            TopUpVH.newInstance(parent.context).apply {
                itemView.setOnClickListener { view ->
                    if (!view.isSingleTap()) {
                        return@setOnClickListener
                    }
                    if (bindingAdapterPosition < 0) return@setOnClickListener
                    // The selection is set first, so getItem(selection) returns the tapped bean.
                    selection = bindingAdapterPosition
                    getItem(selection)?.also {
                        onItemClick(it)
                        val position = bindingAdapterPosition
                        val amount = it.amount
                        val isFirst = it.isFirst
                        val isRepurchase = it.isRepurchase
                        val coins = it.coinsQuantity
                        val bonus = it.bonusQuantity
                        LogManager.logClick(
                            this, view,
                            "TopUpList, position = $position, amount = $amount, isFirst = $isFirst, isRepurchase = $isRepurchase" +
                                    "\uff0c coins = $coins, bonus = $bonus"
                        )
                    }
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseVH<TopUpBean>, position: Int) {
        // The footer position equals data.size, so it fails the range check and gets no binding
        // here.
        if (holder is TopUpVH && position in 0 until data.size) {
            super.onBindViewHolder(holder, position)
            holder.updateSelected(position == selection)
        }
    }

    // One extra row for the bottom footer
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last index equals the data size, e.g. with 3 options rows 0–2 are options and row 3
        // is the footer; with empty data, row 0 is the footer.
        return if (position == itemCount - 1) {
            TYPE_BOTTOM
        } else {
            // onCreateViewHolder builds a TopUpVH for any view type other than TYPE_BOTTOM.
            super.getItemViewType(position)
        }
    }
}
