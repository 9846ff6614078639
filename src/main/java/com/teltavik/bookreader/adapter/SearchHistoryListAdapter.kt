/*
 * Lists saved search history entries as tappable text rows, inflating one layout per row and
 * styling its text with appFont. Tapping a row passes its position and entry to the registered
 * listener and logs the click through LogManager.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.SearchHistoryBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont

/**
 * mList can be reassigned from outside, but no notify method is called here, so the caller has to
 * refresh the adapter after replacing it.
 */
class SearchHistoryListAdapter(private val mContext: Context, var mList: List<SearchHistoryBean>) :
    RecyclerView.Adapter<SearchHistoryListAdapter.TagViewHolder>() {

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, tag: SearchHistoryBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_search_history_list, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val data = mList[position]
        holder.mHistoryTxt.text = data.name
        // The listener is read at tap time, so one set after binding still receives clicks;
        // position and entry are the values captured at this bind.
        holder.mHistoryTxt.setOnClickListener {
            listener?.onItemClick(position, data)
            LogManager.logClick(
                this, it, "SearchHistoryList， position = $position, Txt = ${data.name}"
            )
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mHistoryTxt: TextView = itemView.findViewById<TextView>(R.id.search_history_txt).apply {
            appFont()
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }
}
