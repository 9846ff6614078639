/*
 * Binds one auto-unlock book row. The view holder is created through newInstance, update stores
 * the bean and fills in the title, author and cover, and a tap on the switch passes the last bound
 * bean to the callback and then logs the click.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.AutoUnlockBean
import com.teltavik.bookreader.databinding.ItemAutoUnlockBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.getImgUrl

class AutoUnlockVH private constructor(private val binding: ItemAutoUnlockBinding, private val onSwitchClick: (AutoUnlockBean) -> Unit) :
    BaseVH<AutoUnlockBean>(binding.root) {

    companion object {
        fun newInstance(context: Context, onSwitchClick: (AutoUnlockBean) -> Unit): AutoUnlockVH {
            return AutoUnlockVH(
                ItemAutoUnlockBinding.inflate(LayoutInflater.from(context)),
                onSwitchClick
            )
        }
    }

    /**
     * This holds the bean from the latest update, so a recycled holder reports the book it
     * currently shows. It stays null until the first bind.
     */
    private var item: AutoUnlockBean? = null

    init {
        binding.tvTitle.appFontBold()
        binding.tvAuthor.appFont()
        // If the switch is tapped before any update, the listener returns early, so neither the
        // callback nor the log runs.
        binding.ivSwitch.setOnClickListener { v ->
            onSwitchClick.invoke(item ?: return@setOnClickListener)
            LogManager.logClick(this, v, "autoUnlockSwitchVH, bid = ${item?.bid}, title = ${item?.bookName}")
        }
    }

    override fun update(item: AutoUnlockBean) {
        this.item = item
        binding.tvTitle.text = item.bookName
        binding.tvAuthor.text = "by " + item.authorPseudonym
        Glide.with(binding.ivCover)
            .load(item.coverImgUrl.getImgUrl())
            .placeholder(R.mipmap.welcome)
            .override(binding.ivCover.measuredWidth, binding.ivCover.measuredHeight)
            .into(binding.ivCover)
    }

}
