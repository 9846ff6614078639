/*
 * Shows a list of FontBean entries as tappable tags. Each tag displays its name in the typeface
 * that FontUtils returns for its row index, and is styled as selected or unselected. setBg picks
 * one of two background families (0 or 1) and rebinds every tag. A single click listener per
 * holder, attached when the holder is created, reads the holder's current position at click time
 * and passes that position and its bean to the registered listener.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.FontBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils

/**
 * 字体标签列表 RecyclerView的适配器
 */

class FontTagListAdapter(
    private val mContext: Context,
    var mList: List<FontBean>
) : RecyclerView.Adapter<FontTagListAdapter.TagViewHolder>() {
    private var listener: OnItemClickListener? = null
    /**
     * 0 selects the font1_ backgrounds and 1 the font2_ ones. It starts at 0 until setBg is
     * called.
     */
    private  var mBG=0
    override fun onCreateViewHolder(parent:ViewGroup,viewType: Int) = TagViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_font_tag,parent,false)).apply {
        mTagTxt.setOnClickListener {
            // bindingAdapterPosition is negative while the holder is not bound to a position, for
            // example during removal. Such clicks are ignored so that mList is never indexed with
            // -1.
            if (bindingAdapterPosition < 0) return@setOnClickListener
            listener?.onItemClick(bindingAdapterPosition, mList[bindingAdapterPosition])
            LogManager.logClick(this, it, "ReadFontList，position = $bindingAdapterPosition")
        }
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val fontBean = mList[position]
        holder.mTagTxt.text = fontBean.name
        // The typeface comes from the row index, not from the bean, so reordering mList changes
        // which typeface each name is drawn in.
        holder.mTagTxt.typeface = FontUtils.getTypeface(position, FontStyle.Medium)
        // Selected tags get the pink text colour. Any mBG value other than 0 or 1 skips both
        // branches, so a recycled view keeps the background and colour from its previous bind.
        if (mBG==0){
            if (fontBean.isSelect) {
                holder.mTagTxt.setBackgroundResource(R.drawable.font1_check_bg_selector)
                holder.mTagTxt.setTextColor(mContext.resources.getColor(R.color.color_FF80B9))
            } else {
                holder.mTagTxt.setBackgroundResource(R.drawable.font1_uncheck_bg_selector)
                holder.mTagTxt.setTextColor(mContext.resources.getColor(R.color.color_chapter_author))
            }
        }else if (mBG==1){
            if (fontBean.isSelect) {
                holder.mTagTxt.setBackgroundResource(R.drawable.font2_check_bg_selector)
                holder.mTagTxt.setTextColor(mContext.resources.getColor(R.color.color_FF80B9))
            } else {
                holder.mTagTxt.setBackgroundResource(R.drawable.font2_uncheck_bg_selector)
                holder.mTagTxt.setTextColor(mContext.resources.getColor(R.color.color_chapter_author))
            }
        }

    }
    fun setBg(bg: Int) {
        mBG = bg
        // Rebinds every row so that tags already on screen switch to the new background family.
        notifyDataSetChanged()
    }

    /**
     * 设置点击事件
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, font: FontBean)
    }

    override fun getItemCount(): Int {
        return if (mList.isNotEmpty()) mList.size else 0
    }

    class TagViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var mTagTxt: TextView = itemView.findViewById<View>(R.id.font_txt) as TextView
    }
}
