/*
 * Shows one top-up offer in the recharge dialog: newInstance inflates the layout, init sets the
 * medium font once, update fills the coin, bonus, percentage and price texts, and updateSelected
 * marks the price as selected.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.databinding.ItemTopUpDialogBinding
import com.teltavik.bookreader.ktx.appFontMedium

/**
 *充值弹窗
 */
class TopUpDialogVH private constructor(private val binding: ItemTopUpDialogBinding) :
    BaseVH<TopUpBean>(binding.root) {
    companion object {
        fun newInstance(context: Context): TopUpDialogVH {
            val binding = ItemTopUpDialogBinding.inflate(LayoutInflater.from(context))
            return TopUpDialogVH(binding)
        }
    }

    init {
        binding.tvBonus.appFontMedium()
        binding.tvCoins.appFontMedium()
        binding.tvMore.appFontMedium()
        binding.tvMoney.appFontMedium()
    }

    override fun update(item: TopUpBean) {
        //"500金币"    "30bonus"
        binding.tvBonus.isVisible = item.bonusQuantity ?: 0 > 0
        binding.tvBonus.text =
            "+${item.bonusQuantity} ${binding.tvBonus.context.getString(R.string.txt_bonus)}"
        binding.tvCoins.text =
            "${item.coinsQuantity} ${binding.tvCoins.context.getString(R.string.txt_coins)}"

        // Keeps its space in the layout when there is no bonus scale
        binding.tvMore.visibility = if ((item.bonusScale ?: 0) > 0) {
            // The text is set only for a positive scale, so a hidden label keeps its old text.
            binding.tvMore.text = "${item.bonusScale}%"
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // An amount of 4.99 shows "4.99 USD".
        binding.tvMoney.text = "${item.amount} USD"
    }

    fun updateSelected(isSelected: Boolean) {
        // update never changes this flag, so it must be set again after each bind.
        binding.tvMoney.isSelected = isSelected
    }
}
