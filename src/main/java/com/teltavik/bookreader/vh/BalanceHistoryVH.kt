/*
 * Renders one balance-history record. Trial records show only the tip panel. Other records show
 * the main panel with a label chosen by recordType, a creation time, an amount, and an expiry line
 * that appears only for non-usage records that carry an expiry date.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BalanceHistoryBean
import com.teltavik.bookreader.databinding.ItemBalanchHistoryBinding
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.util.TimeUtil

class BalanceHistoryVH private constructor(private val binding: ItemBalanchHistoryBinding) :
    BaseVH<BalanceHistoryBean>(binding.root) {
    companion object {
        fun newInstance(context: Context): BalanceHistoryVH {
            return BalanceHistoryVH(ItemBalanchHistoryBinding.inflate(LayoutInflater.from(context)))
        }
    }

    init {
        binding.tvName.appFontMedium()
        binding.tvTime.appFont()
        binding.tvMoney.appFont()
        binding.tvExpTime.appFont()
    }

    override fun update(item: BalanceHistoryBean) {
        // Both panels' visibility is set on every bind because holders are reused; otherwise a
        // trial row's hidden main panel could stay hidden for a later normal row.
        if (item.isTrail) {
            binding.mainContent.visibility = View.GONE
            binding.tipContent.visibility = View.VISIBLE
            return
        }
        binding.mainContent.visibility = View.VISIBLE
        binding.tipContent.visibility = View.GONE
        val usage = item.isUsage()
        // For type 1, chapterOrder 12 and book "X", the label is "#12 X". Types 2 and 4 share the
        // purchase text, and unknown types fall back to the book name.
        binding.tvName.text = when (item.recordType) {
            1 -> "#" + item.chapterOrder + " " + item.bookName
            2 -> binding.tvName.context.getString(R.string.txt_purchase)
            3 -> binding.tvName.context.getString(R.string.txt_expiration)
            4 -> binding.tvName.context.getString(R.string.txt_purchase)
            6 -> binding.tvName.context.getString(R.string.txt_daily_awards)
            else -> item.bookName
        }
        // If the numeric timestamp formats to null or empty, the raw createTime string is shown
        // instead.
        binding.tvTime.text = TimeUtil.timeFormat(item.createTimeLong, TimeUtil.FORMAT_MINUTE)
            .orEmpty()
            .ifEmpty { item.createTime }
        binding.tvMoney.text = item.getMoneyDisplay()
        binding.tvExpTime.visibility = if (usage) {
            View.GONE
        } else if (!item.expireDate.isNullOrEmpty() || (item.expireDateLong != null)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The expiry text is written only when the line is visible. It prefers the formatted
        // expireDateLong and falls back to the expireDate string.
        if (binding.tvExpTime.visibility == View.VISIBLE) {
            val expDate = TimeUtil.timeFormat(item.expireDateLong, TimeUtil.FORMAT_DAY).orEmpty()
            binding.tvExpTime.text = binding.tvExpTime.context.getString(R.string.txt_expires, expDate.ifEmpty { item.expireDate })
        }
    }

}
