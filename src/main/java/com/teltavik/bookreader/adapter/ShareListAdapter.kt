/*
 * Shows ShareBean entries as rows, each with an icon loaded through Glide and a name, and passes
 * row taps to one optional listener. onCreateViewHolder inflates the row layout and TagViewHolder
 * looks up its three views once, then onBindViewHolder fills them from mList and attaches the
 * click handler. mList is a public var, and the adapter issues no notify call of its own when it
 * is reassigned.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.ShareBean
import com.teltavik.bookreader.engine.LogManager

class ShareListAdapter(private val mContext: Context, var mList: List<ShareBean>) :
    RecyclerView.Adapter<ShareListAdapter.TagViewHolder>() {
    private var listener: OnItemClickListener? = null
    /**
     * Only one listener is held, so a later call replaces the earlier one; taps made before any
     * call are still logged.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.share_list_item_layout, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val bean = mList[position]
        holder.mTxt.text = bean.name
        Glide.with(mContext).load(bean.imgId).into(holder.mIconImg)
        // The listener gets the position and bean captured when the row was bound, not a fresh
        // lookup at tap time.
        holder.mLl.setOnClickListener {
            listener?.onItemClick(position, bean)
            LogManager.logClick(this, it, "shareList, position = $position, name = ${bean.name}")
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, share: ShareBean)
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mLl: LinearLayout = itemView.findViewById(R.id.share_list_item_ll)
        var mIconImg: ImageView = itemView.findViewById(R.id.share_img)
        var mTxt: TextView = itemView.findViewById(R.id.share_name_txt)
    }
}
