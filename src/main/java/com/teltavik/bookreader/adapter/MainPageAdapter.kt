/*
 * Feeds a fragment pager from a list that setData replaces wholesale; until setData is first
 * called the pager reports zero pages.
 */
package com.teltavik.bookreader.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPageAdapter(fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {
    private var fragments: MutableList<Fragment>? = null
    fun setData(data: List<Fragment>?) {
        if (fragments == null) {
            fragments = ArrayList()
        }
        // Copies the given fragments into the adapter's own list, so later changes to the caller's
        // list do not reach the pager until setData runs again.
        fragments?.clear()
        fragments?.addAll(data!!)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return if (fragments != null && fragments!!.isNotEmpty()) {
            fragments!!.size
        } else 0
    }
}
