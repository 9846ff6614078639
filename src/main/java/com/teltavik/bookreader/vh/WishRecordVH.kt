/*
 * Binds one wish reward record to its row. It sets an icon, a count, a formatted time and a reward
 * label from the record's type. It also shows an optional book title in brackets. Fonts are set
 * once in init, and update runs on each bind. The title is cut to its first line only after layout
 * has measured it, so that step runs in a pre-draw callback.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.wish.WishRecordBean
import com.teltavik.bookreader.databinding.ItemWishRecordBinding
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

class WishRecordVH private constructor(private val binding: ItemWishRecordBinding) :
    BaseVH<WishRecordBean>(binding.root) {

    companion object {
        fun newInstance(context: Context): WishRecordVH {
            return WishRecordVH(
                ItemWishRecordBinding.inflate(
                    LayoutInflater.from(context),
                )
            )
        }
    }

    init {
        binding.tvTime.appFont()
        binding.tvReward.appFontBold()
        binding.tvBookName.appFontBold()
        binding.tvCount.appFont()
    }

    /**
     * Each holder keeps its own formatter, which uses the device's default locale and time zone.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun update(item: WishRecordBean) {
        binding.ivIcon.setImageResource(
            when (item.type) {
                // Only type 1 gets the coin icon, and every other type, null included, gets the
                // gift icon.
                1 -> R.mipmap.ic_rewards_coins
                else -> R.mipmap.ic_rewards_gift
            }
        )
        // A null count shows as "x1".
        binding.tvCount.text = "x" + (item.num ?: 1)
        // A null creation time shows the current time instead.
        binding.tvTime.text = df.format(item.createTimeLong ?: System.currentTimeMillis())
        binding.tvReward.text = binding.tvReward.context.run {
            // Types other than 1, 3 and 4 get an empty label while keeping the gift icon.
            when (item.type) {
                1 -> getString(R.string.txt_bonus)
                3 -> getString(R.string.txt_check_in_coupon)
                4 -> {
                    // 限免卡显示折扣
                    getString(
                        R.string.format_limit_book,
                        item.time ?: 0,
                        ((10 - (item.rate ?: 0)) * 1.0f / 10 * 100).roundToInt()
                    )
                }
                else -> ""
            }
        }
        // The row is hidden for a null or empty title, and the old text is left in place.
        binding.tvBookName.isVisible = item.title.isNullOrEmpty().not()
        item.title?.takeIf { it.isNotEmpty() }?.let { title ->
            val bookName = "[$title]"
            binding.tvBookName.text = bookName
            // Shorten to the first line and keep the closing bracket visible
            binding.tvBookName.doOnPreDraw {
                // Example: if the first line ends at index 20, the first 16 characters are kept
                // and "...]" is added.
                if (binding.tvBookName.lineCount > 1) {
                    val substring =
                        bookName.substring(0, binding.tvBookName.layout.getLineEnd(0) - 4)
                    binding.tvBookName.text = "$substring...]"
                }
            }
        }
    }

}
