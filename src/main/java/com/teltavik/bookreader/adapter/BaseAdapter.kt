/*
 * Keeps a private working list of beans and, after every edit, submits a fresh copy to ListAdapter
 * so DiffUtil compares the old and new snapshots. Binding reads rows back through getItem and
 * hides any row whose bean is missing.
 */
package com.teltavik.bookreader.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.teltavik.bookreader.vh.BaseVH

/**
 * 通用基类Adapter
 */
abstract class BaseAdapter<Bean, VH : BaseVH<Bean>>(diffCallback: DiffUtil.ItemCallback<Bean> = CommonDiffCallback()) :
    ListAdapter<Bean, VH>(diffCallback) {
    /**
     * The working copy that setData, appendData and removeData change; currentList is the snapshot
     * last handed to ListAdapter.
     */
    protected val data: ArrayList<Bean> = ArrayList()

    open fun setData(data: List<Bean>?) {
        // The check uses list equals, so any list with the same elements in the same order is
        // skipped, not just this exact instance.
        if (data == this.data) {
            return
        }
        if (this.data.isNotEmpty()) {
            this.data.clear()
        }
        data?.takeIf { it.isNotEmpty() }?.also {
            this.data.addAll(it)
        }
        // A new list instance is needed on each call because ListAdapter ignores a resubmit of the
        // same instance, and later edits to data must not change a list it is already diffing.
        submitList(mutableListOf<Bean>().apply {
            addAll(this@BaseAdapter.data)
        })
    }

    open fun appendData(data: List<Bean>?) {
        if (data.isNullOrEmpty()) return
        this.data.addAll(data)
        submitList(mutableListOf<Bean>().apply {
            addAll(this@BaseAdapter.data)
        })
    }

    open fun removeData(index: Int) {
        // Out-of-range indexes are ignored; for example, removeData(3) on a 3-item list does
        // nothing.
        if (index < 0 || index >= this.data.size) return
        this.data.removeAt(index)
        submitList(mutableListOf<Bean>().apply {
            addAll(this@BaseAdapter.data)
        })
    }

    override fun getItem(position: Int): Bean? {
        // Bounds are checked against data, but the bean is read from currentList, which can lag
        // behind until the diff finishes; getOrNull returns null instead of throwing in that gap.
        return if (data.isEmpty() || position !in data.indices) null else currentList.getOrNull(position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val data = getItem(position)
        holder.itemView.isVisible = if (data == null) false else {
            holder.update(data)
            true
        }
    }
}
