/*
 * Lists BalanceHistoryBean rows with BaseAdapter's default diff callback, building each holder
 * from BalanceHistoryVH.newInstance using only the parent's context.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.BalanceHistoryBean
import com.teltavik.bookreader.vh.BalanceHistoryVH

class BalanceHistoryAdapter: BaseAdapter<BalanceHistoryBean, BalanceHistoryVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceHistoryVH {
        return BalanceHistoryVH.newInstance(parent.context)
    }

}
