/*
 * Shows one rewards activity as an image banner that Glide loads from activityImage. update stores
 * the bound item, and RewardsImgTapListener reads it on each tap, so the handler attached once in
 * init reports the latest bind. updateParams gives the row an 18dp top margin, and newInstance
 * builds the holder with an optional RewardsClickListener.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.teltavik.bookreader.adapter.RewardsAdapter
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.databinding.ItemRewardsImgBinding

class RewardsImgVH private constructor(
    private val binding: ItemRewardsImgBinding,
    val listener: RewardsAdapter.RewardsClickListener? = null
) : BaseVH<RewardsActivityStatusBean>(
    binding.root
) {

    /**
     * Public so the tap listener can read it; null until the first update.
     */
    var item: RewardsActivityStatusBean? = null

    init {
        binding.ivImg?.setOnClickListener(RewardsImgTapListener(binding.ivImg, this))
    }

    override fun updateParams(lp: RecyclerView.LayoutParams) {
        // 18dp converted with the system display metrics and truncated to whole pixels; only the
        // top margin is changed.
        lp.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    override fun update(item: RewardsActivityStatusBean) {
        this.item = item
        // Glide is bound to the image view, so the request follows that view's lifecycle and a new
        // load into the same view replaces the previous one.
        Glide.with(binding.ivImg)
            .load(item.activityImage)
            .into(binding.ivImg)
    }

    companion object {
        fun newInstance(
            context: Context,
            listener: RewardsAdapter.RewardsClickListener?
        ): RewardsImgVH {
            val binding = ItemRewardsImgBinding.inflate(LayoutInflater.from(context))
            return RewardsImgVH(binding, listener)
        }
    }
}
