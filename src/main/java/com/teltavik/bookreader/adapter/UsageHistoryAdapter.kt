/*
 * Shows UsageHistoryBean rows through BaseAdapter; its only own work is creating a UsageHistoryVH
 * from the parent's context.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.UsageHistoryBean
import com.teltavik.bookreader.vh.UsageHistoryVH

class UsageHistoryAdapter : BaseAdapter<UsageHistoryBean, UsageHistoryVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UsageHistoryVH {
        return UsageHistoryVH.newInstance(parent.context)
    }
}
