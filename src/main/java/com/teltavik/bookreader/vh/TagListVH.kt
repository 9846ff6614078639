/*
 * Shows a list of tags as one horizontal strip inside a row. The holder owns one TagAdapter built
 * at construction, which passes each tapped tag to the callback. update hands the new list to the
 * adapter and scrolls to the adapter's selection.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.adapter.TagAdapter
import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.databinding.ItemTagListBinding
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

class TagListVH private constructor(
    inDetail: Boolean = false,
    itemClickCallback: (TagBean) -> Unit,
    private val binding: ItemTagListBinding
) :
    BaseVH<List<TagBean>>(binding.root) {
    companion object {
        fun newInstance(
            context: Context,
            inDetail: Boolean = false,
            itemClickCallback: (TagBean) -> Unit
        ) =
            TagListVH(
                inDetail,
                itemClickCallback,
                ItemTagListBinding.inflate(LayoutInflater.from(context))
            )
    }

    /**
     * Property initializers run in the order they appear, so the adapter exists before the init
     * block below attaches it.
     */
    private val adapter: TagAdapter = TagAdapter(inDetail) { itemClickCallback(it) }

    init {
        val mLayoutManager = WrapLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL)
        binding.tagRecyclerview.layoutManager = mLayoutManager
        binding.tagRecyclerview.adapter = adapter
        // The strip gets full width and wrapped height, with negative side margins that widen it
        // past its parent on both sides.
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // -12 dp is turned into pixels with the system display metrics, so at density 2.0 it gives
        // -24 px, and toInt drops any fraction toward zero.
        layoutParams.leftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            -12f,
            Resources.getSystem().displayMetrics
        ).toInt() // -12
        layoutParams.rightMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            -12f,
            Resources.getSystem().displayMetrics
        ).toInt() // -12
        binding.tagRecyclerview.layoutParams = layoutParams
    }

    override fun update(item: List<TagBean>) {
        adapter.setData(item)
        // Scrolls so the adapter's selected tag comes into view after the new data is set.
        binding.tagRecyclerview.smoothScrollToPosition(adapter.selection)
    }
}
