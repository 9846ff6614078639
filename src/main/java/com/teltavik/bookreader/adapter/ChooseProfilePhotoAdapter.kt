/*
 * Shows a list of drawable resource ids as profile photo choices in an AdapterView. Exactly one
 * position, or none when selectPosition is -1, gets a highlight background. getView reuses
 * convertView by keeping a ProfileViewHolder in the view's tag. Callers set the choice with
 * updateSelectPos and read it back with getSelectPos.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.teltavik.bookreader.R

class ChooseProfilePhotoAdapter(
    var context: Context,
    var datas: List<Int>
) : android.widget.BaseAdapter() {

    /**
     * -1 means no photo is selected, since it never equals a valid position.
     */
    private var selectPosition = -1

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(position: Int): Any? {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        // The drawable resource id itself serves as the stable item id.
        return datas[position].toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val profilePhotoViewHolder: ProfileViewHolder
        var view: View
        if (convertView == null) {
            profilePhotoViewHolder = ProfileViewHolder()
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied from a parent.
            view = LayoutInflater.from(context).inflate(R.layout.item_choose_profile_photo, null)
            profilePhotoViewHolder.ivId = view.findViewById(R.id.iv_item_profile_photo)
            profilePhotoViewHolder.ivBgId = view.findViewById(R.id.iv_item_bg_profile_photo)
            view.tag = profilePhotoViewHolder
        } else {
            view = convertView
            profilePhotoViewHolder = convertView.tag as ProfileViewHolder
        }

        // Both branches are needed because a recycled view may still carry the highlight of
        // another position.
        if (selectPosition == position) {
            profilePhotoViewHolder.ivBgId.setBackgroundResource(R.mipmap.bg_profile_photo_selected)
        } else {
            profilePhotoViewHolder.ivBgId.setBackgroundColor(Color.TRANSPARENT)
        }

        profilePhotoViewHolder.ivId.setImageResource(datas[position])
        return view
    }

    /**
     * Setting the position does not redraw anything. The highlight moves only when getView next
     * runs for the affected rows.
     */
    fun updateSelectPos(pos: Int) {
        this.selectPosition = pos
    }

    fun getSelectPos(): Int {
        return selectPosition
    }

    inner class ProfileViewHolder {
        lateinit var ivId: ImageView
        lateinit var ivBgId: ImageView
    }
}
