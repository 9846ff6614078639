/*
 * Keeps one selected TagBean in the list, mirrored in its isSelect flag, and redraws the old and
 * new rows whenever the selection moves. setData picks the first flagged bean, or else keeps the
 * current selection if it is still in range, or else falls back to 0, and then flags that bean
 * before handing the data on. A tap on another tag swaps the flags, moves the selection, calls
 * back and scrolls that tag toward the middle. A tap on the already selected tag calls back only
 * when inDetail is true.
 */
package com.teltavik.bookreader.adapter

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.vh.TagVH

class TagAdapter(
    private val inDetail: Boolean = false,
    private val onItemClickCallback: (tag: TagBean) -> Unit
) : BaseAdapter<TagBean, TagVH>() {
    var selection = 0
        set(value) {
            val old = field
            field = value
            if (itemCount > old) {
                notifyItemChanged(old)
            }
            notifyItemChanged(value)
        }

    override fun setData(data: List<TagBean>?) {
        val selection = data?.indexOfFirst { it.isSelect } ?: 0
        val len = data?.size ?: 0
        if (selection in 0 until len) {
            this.selection = selection
        }
        // This catches an unflagged list whose previous selection no longer fits, e.g. a selection
        // of 4 with 3 items becomes 0.
        if (this.selection !in 0 until len) {
            this.selection = 0
        }
        data?.getOrNull(this.selection)?.isSelect = true
        super.setData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagVH {
        val vh = TagVH.newInstance(parent.context, inDetail)
        vh.itemView.setOnClickListener { view ->
            val tagBean = getItem(vh.bindingAdapterPosition) ?: return@setOnClickListener
            LogManager.logClick(
                vh, view,
                "tagList, ${tagBean.name}, selection = $selection, inDetail = $inDetail"
            )
            if (selection == vh.bindingAdapterPosition) {
                if (inDetail) {
                    onItemClickCallback(tagBean)
                }
                return@setOnClickListener
            }
            // The old flag is cleared through the selection before it is reassigned; the setter
            // then repaints both rows.
            tagBean.isSelect = true
            getItem(selection)?.isSelect = false
            selection = vh.bindingAdapterPosition
            onItemClickCallback(tagBean)
            // Scroll so the tapped tag sits near the middle of the screen
            val position = vh.bindingAdapterPosition
            val width = vh.itemView.measuredWidth
            // The offset centres the row, minus 18dp, e.g. a 1080px screen, a 200px item and a
            // density of 3 give 440 − 54 = 386px. The scroll happens only inside a RecyclerView
            // with a LinearLayoutManager.
            val offset = (vh.itemView.context.resources.displayMetrics.widthPixels - width) / 2 -
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        18f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
            (vh.itemView.parent as? RecyclerView)?.also {
                (it.layoutManager as? LinearLayoutManager)?.also { lm ->
                    lm.scrollToPositionWithOffset(position, offset)
                }
            }
        }
        return vh
    }

    fun reSelectPreDataItem(position: Int) {

    }
}
