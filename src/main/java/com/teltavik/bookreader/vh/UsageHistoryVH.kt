/*
 * Binds one usage history row, which is either a trial tip or a spending record. For a trial item
 * only the tip block is visible; otherwise the main block shows a title, time and amount. The text
 * fields are written only in the record case, so a tip row keeps whatever they last held while
 * they stay hidden.
 */
package com.teltavik.bookreader.vh

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.UsageHistoryBean
import com.teltavik.bookreader.databinding.ItemUsageHistoryBinding
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.util.TimeUtil

@SuppressLint("SetTextI18n")
class UsageHistoryVH private constructor(private val binding: ItemUsageHistoryBinding) :
    BaseVH<UsageHistoryBean>(binding.root) {
    companion object {
        fun newInstance(context: Context): UsageHistoryVH {
            val binding = ItemUsageHistoryBinding.inflate(LayoutInflater.from(context))
            return UsageHistoryVH(binding)
        }
    }

    init {
        binding.tvName.appFont()
        binding.tvTime.appFont()
        binding.tvMoney.appFont()
        binding.tipContent.appFont()
    }

    override fun update(item: UsageHistoryBean) {
        if (item.isTrail) {
            binding.mainContent.visibility = View.GONE
            binding.tipContent.visibility = View.VISIBLE
        } else {
            binding.mainContent.visibility = View.VISIBLE
            binding.tipContent.visibility = View.GONE
            // A recordType of 3 shows the expiration label. Any other value, including null, shows
            // "#" plus the chapter order and book name, e.g. "#12 " followed by the name.
            binding.tvName.text = when (item.recordType ?: 0) {
                3 -> {
                    binding.tvName.context.getString(R.string.txt_expiration)
                }
                else -> {
                    "#${item.chapterOrder} ${item.bookName}"
                }
            }
            // Fall back to the raw creation time when formatting yields nothing
            binding.tvTime.text = (TimeUtil.timeFormat(item.createTimeLong, TimeUtil.FORMAT_MINUTE) ?: "").ifEmpty { item.createTime }
            // A null optQuantity is shown as "0".
            binding.tvMoney.text = (item.optQuantity ?: 0).toString()
        }
    }
}
