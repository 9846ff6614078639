/*
 * ListView adapter that shows share options, with each row holding an icon and a name from a
 * ShareBean. getView inflates a row only when no recycled view is passed in and stores its
 * ShareViewHolder in the view tag. Later bindings reuse that holder, so the child views are looked
 * up only once per row.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.ShareBean
import java.util.ArrayList

class ShareAdapter(var context: Context, var datas: ArrayList<ShareBean>) : BaseAdapter() {

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        // The item id is the position itself, so ids change when the list order changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ShareViewHolder
        if (null == convertView) {
            holder = ShareViewHolder()
            // Inflated without a parent, so the inflater does not apply the row root's layout
            // params.
            view = LayoutInflater.from(context).inflate(R.layout.item_share, null)
            holder.ivShare = view.findViewById(R.id.iv_share)
            holder.tvShareName = view.findViewById(R.id.tv_share_name)
            view.tag = holder
        } else {
            view = convertView
            // Recycled rows were created by this method, so their tag holds a ShareViewHolder.
            holder = view.tag as ShareViewHolder
        }

        holder.ivShare.setImageResource(datas[position].imgId)
        holder.tvShareName.text = datas[position].name
        return view
    }

    inner class ShareViewHolder {
        /**
         * Both fields are assigned right after the holder is created and before the holder is
         * stored in the tag.
         */
        lateinit var ivShare: ImageView
        lateinit var tvShareName: TextView
    }

}
