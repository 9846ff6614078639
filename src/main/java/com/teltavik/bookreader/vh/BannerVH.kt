/*
 * Shows one banner image filling its parent, with the width and height both set to MATCH_PARENT.
 * Glide loads the bean's image into an ImageView that crops to fill.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.teltavik.bookreader.bean.BannerBean

class BannerVH private constructor(private val img: ImageView) : BaseVH<BannerBean>(
    img,
    itemHeight = -1,
    itemWidth = -1,
) {
    companion object {
        fun newInstance(context: Context): BannerVH {
            return BannerVH(ImageView(context))
        }
    }

    private var item: BannerBean? = null

    init {
        img.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun update(item: BannerBean) {
        this.item = item
        Glide.with(img).load(item.image).into(img)
    }
}
