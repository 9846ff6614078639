/*
 * Feeds a replaceable list of ready-made Fragment instances to a ViewPager2. createFragment
 * returns the stored instance instead of building a new one. Item ids come from each fragment's
 * hashCode, so containsItem lets FragmentStateAdapter tell which fragments survived a setFragments
 * call.
 */
package com.teltavik.bookreader.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class VP2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val list = ArrayList<Fragment>()

    fun setFragments(fragments: List<Fragment>?) {
        list.clear()
        if (fragments != null) {
            list.addAll(fragments)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        // getItemId and containsItem must derive ids the same way, or fragments still in the list
        // would be treated as removed.
        return list[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return list.any { it.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }
}
