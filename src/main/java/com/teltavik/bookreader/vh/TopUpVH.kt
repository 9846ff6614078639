/*
 * Binds one top-up package row: bonus, coin count, extra percentage, price, corner badge,
 * background image and tag. Each optional element appears only when its quantity is positive or
 * its status field equals 1, and, for text elements, only when the text is non-empty. Otherwise
 * the element is hidden or reset to white. Selection is kept out of update and applied through
 * updateSelected, which marks both the row and its divider.
 */
package com.teltavik.bookreader.vh

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.databinding.ItemTopUpBinding
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold

@SuppressLint("SetTextI18n")
class TopUpVH private constructor(private val binding: ItemTopUpBinding) :
    BaseVH<TopUpBean>(binding.root) {
    companion object {
        fun newInstance(context: Context): TopUpVH {
            val binding = ItemTopUpBinding.inflate(LayoutInflater.from(context))
            return TopUpVH(binding)
        }
    }

    init {
        binding.tvBonus.appFontBold()
        binding.tvBonusText.appFont()
        binding.tvCoins.appFontBold()
        binding.tvCoinsPerUnit.appFont()
        binding.tvMore.appFontBold()
        binding.tvMoney.appFont()
        binding.tvBonusUnit.appFontBold()
        binding.tvTag.appFont()
    }

    override fun update(item: TopUpBean) {
        // A null bonusQuantity counts as 0 and hides the bonus block. The bonus text is still
        // written before the visibility check.
        val hasBonus = (item.bonusQuantity ?: 0) > 0
        binding.tvBonus.text = "+${item.bonusQuantity} "
        if (hasBonus) {
            binding.llBonus.visibility = View.VISIBLE
        } else {
            binding.llBonus.visibility = View.GONE
        }
        binding.tvCoins.text = item.coinsQuantity.toString()
        // A bonusScale of 20 shows "+20%"; a null, zero or negative value hides the block.
        if ((item.bonusScale ?: 0) > 0) {
            binding.tvMore.text = "+${item.bonusScale?.toString()}%"
            binding.llMorePercent.visibility = View.VISIBLE
        } else {
            binding.llMorePercent.visibility = View.GONE
        }
        binding.tvMoney.text = "${item.amount} USD"
        // The corner badge needs angleMarkStatus equal to 1 and a non-empty angleMark. Any other
        // status value, or an empty mark, hides it.
        if ((item.angleMarkStatus ?: 0) == 1) {
            if (!item.angleMark.isNullOrEmpty()){
                binding.tvAngleMark.text = item.angleMark
                binding.rvFirstPayConner.visibility = View.VISIBLE
            } else  {
                binding.rvFirstPayConner.visibility = View.GONE
            }
        } else  {
            binding.rvFirstPayConner.visibility = View.GONE
        }

        // Every branch sets the image: either the background URL loads with a white placeholder,
        // or the view is set to plain white.
        if ((item.backgroundStatus ?: 0) == 1) {
            if (!item.background.isNullOrEmpty()) {
                Glide.with(binding.ivBg).load(item.background)
                    .placeholder(R.color.white)
                    .into(binding.ivBg)
            }else{
                binding.ivBg.setImageResource(R.color.white)
            }
        }else{
            binding.ivBg.setImageResource(R.color.white)
        }
        if ((item.tagStatus ?: 0) == 1 && !item.tag.isNullOrEmpty()) {
            binding.tvTag.text = item.tag
            // The tag's background follows backgroundStatus, not whether the image loaded. It is
            // white when a background image is enabled and the ffddd2 shape otherwise.
            val background = if ((item.backgroundStatus ?: 0) == 1) {
                R.drawable.sp_bg_white_r_4
            } else {
                R.drawable.sp_bg_ffddd2_r_4
            }
            binding.tvTag.setBackgroundResource(background)
            binding.tvTag.visibility = View.VISIBLE
        } else {
            binding.tvTag.visibility = View.GONE
        }
    }

    /**
     * Root and divider get the same selected state, so any selected-state styling on both changes
     * together.
     */
    fun updateSelected(isSelected: Boolean) {
        binding.root.isSelected = isSelected
        binding.ivDivideLine.isSelected = isSelected
    }
}
