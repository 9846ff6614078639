/*
 * Lists AutoUnlockBean rows. Each holder comes from AutoUnlockVH.newInstance and is given the
 * switch callback, while binding and diffing are inherited from BaseAdapter.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.AutoUnlockBean
import com.teltavik.bookreader.vh.AutoUnlockVH

class AutoUnlockAdapter(private val onSwitchClick: (AutoUnlockBean) -> Unit) :
    BaseAdapter<AutoUnlockBean, AutoUnlockVH>(CommonDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoUnlockVH {
        return AutoUnlockVH.newInstance(parent.context, onSwitchClick)
    }
}
