/*
 * Feeds nullable BannerBean pages to the banner library's adapter. Holders come from BannerVH, and
 * a page whose entry is null is hidden rather than bound.
 */
package com.teltavik.bookreader.adapter

import android.view.View
import android.view.ViewGroup

import com.teltavik.bookreader.bean.BannerBean
import com.teltavik.bookreader.vh.BannerVH

class BannerAdapter : com.youth.banner.adapter.BannerAdapter<BannerBean?, BannerVH>(null) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerVH {
        return BannerVH.newInstance(parent.context)
    }

    override fun onBindView(holder: BannerVH?, data: BannerBean?, position: Int, size: Int) {
        // A null entry keeps the holder's old content but sets it GONE. A non-null entry is bound
        // first and then made VISIBLE, so a holder hidden earlier reappears.
        if (data == null) {
            holder?.itemView?.visibility = View.GONE
        } else {
            holder?.update(data)
            holder?.itemView?.visibility = View.VISIBLE
        }
    }
}
