/*
 * Shows one wish task as a row: its message and an action button. The button's enabled state,
 * selected state and label come from drawStatus and type. The click listener is set once in init
 * and sends the item most recently passed to update to the callback. Until update has run, taps do
 * nothing.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.wish.WishTaskBean
import com.teltavik.bookreader.databinding.ItemWishTaskBinding
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.isSingleTap

class WishTaskVH private constructor(private val binding: ItemWishTaskBinding, private val callback: (WishTaskBean) -> Unit) :
    BaseVH<WishTaskBean>(binding.root) {
    companion object {
        fun newInstance(
            context: Context, callback: (WishTaskBean) -> Unit
        ): WishTaskVH {
            return WishTaskVH(
                ItemWishTaskBinding.inflate(
                    LayoutInflater.from(context),
                ),
                callback
            )
        }
    }

    /**
     * Holds the current item so the single listener set up in init always reports the latest bind.
     */
    private var item: WishTaskBean? = null


    init {
        binding.tvName.appFont()
        binding.tvBtn.appFont()
        binding.tvBtn.setOnClickListener { view ->
            if (view.isSingleTap()) {
                item?.let(callback)
            }
        }
    }

    override fun update(item: WishTaskBean) {
        this.item = item
        binding.tvName.text = item.message
        binding.tvBtn.run {
            // 0 未满足条件，1 满足条件未领取，2 已领取
            isEnabled = item.drawStatus != 2
            // When status is 2, the button is disabled and its selected state keeps whatever it
            // was from an earlier bind.
            if (item.drawStatus != 2) {
                isSelected = item.drawStatus == 1
            }
            setText(getBtnText(item))
        }
    }

    /**
     * Passing true removes the divider with GONE, so it takes no space. Passing false shows it.
     */
    fun updateLine(hide: Boolean) {
        binding.vLine.visibility = if (hide) View.GONE else View.VISIBLE
    }

    @StringRes
    private fun getBtnText(item: WishTaskBean): Int {
        val type = item.type
        return when (item.drawStatus) {
            0 -> {
                when (type) {
                    1 -> R.string.txt_check_in
                    2 -> R.string.txt_go_to_top_up
                    3 -> R.string.txt_Go_Read
                    else -> android.R.string.unknownName
                }
            }

            1 -> {
                if (type == 2) R.string.txt_get_a_wish else R.string.txt_Accept
            }

            2 -> {
                when (type) {
                    1 -> R.string.txt_check_in_completed
                    // Type 2 shows the same top-up label whether its status is 0 or 2.
                    2 -> R.string.txt_go_to_top_up
                    3 -> R.string.txt_completed_today
                    else -> android.R.string.unknownName
                }
            }

            else -> android.R.string.unknownName
        }
    }
}
