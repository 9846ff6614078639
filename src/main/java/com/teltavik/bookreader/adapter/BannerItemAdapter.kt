/*
 * Creates BannerItemVH holders and keeps the latest one, so the host can forward onStart, onStop
 * and onDestroy to it through this adapter.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup

import com.teltavik.bookreader.bean.BannerBean
import com.teltavik.bookreader.vh.BannerItemVH

class BannerItemAdapter:BaseAdapter<List<BannerBean>, BannerItemVH>() {
    /**
     * Holds only the most recently created holder; each new onCreateViewHolder call replaces it,
     * so earlier holders get no lifecycle calls from here.
     */
    private var vh: BannerItemVH? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerItemVH {
        vh = BannerItemVH.getInstance(parent.context)
        return vh!!
    }

    fun onStart(){
        vh?.onStart()
    }

    fun onStop(){
        vh?.onStop()
    }

    fun onDestroy(){
        vh?.onDestroy()
    }

}
