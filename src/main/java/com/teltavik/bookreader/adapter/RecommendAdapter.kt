/*
 * Shows a list of recommended books as cards with cover, title and hashtag labels. A tap invokes
 * onItemClickCallback with the book and logs the click. Each cover-load completion reported by
 * loadBookCover sends a show event with a success flag. Bind and count both read mList directly.
 */
package com.teltavik.bookreader.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.loadBookCover
import com.teltavik.bookreader.widget.FlowTextView

class RecommendAdapter(var mList: List<BookBean>, val onItemClickCallback: (bookBean: BookBean) -> Unit) :
    RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_book_list_recommend, parent, false)
        return RecommendViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        val bookBean = mList[position]
        // Whether the cover loaded is passed to onLoadFinish for the show event.
        holder.ivBookImg.loadBookCover(bookBean) { book: BookBean, success: Boolean ->
            onLoadFinish(book, success)
        }
        holder.tvBookName.text = bookBean.title
        // Blank or whitespace-only tags are dropped before the prefix is added, e.g. ["fantasy", "
        // "] becomes ["#fantasy"]. A null tagList passes null to setTexts.
        holder.ftvLabels.setTexts(bookBean.tagList?.filter { it.trim().isNotEmpty() }?.map { "#$it" })
        holder.itemView.setOnClickListener {
            onItemClickCallback(bookBean)

            LogManager.logClick(
                this,
                it,
                "CollectRecommendList，position = ${position}, bid = ${bookBean.id}, title = ${bookBean.title}"
            )
        }
    }
    /**
     * if_success is "1" or "0", and a null title is sent as an empty string.
     */
    private fun onLoadFinish(book: BookBean, succ: Boolean) {
        //埋点
        EventEngine.log(
            EventName.show(EventPoint.card_book_card),
            bundleOf(
                "bid" to book.id,
                "title" to (book.title ?: ""),
                "page" to EventPage.Library.Collect(true).name(),
                "if_success" to (if (succ) "1" else "0")
            )
        )
    }

    override fun getItemCount(): Int {
        // An empty list gives 0, the same as mList.size.
        return if (mList.isNotEmpty())
            mList.size
        else
            0
    }

    class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivBookImg = itemView.findViewById<ShapeableImageView>(R.id.iv_cover)
        var tvBookName = itemView.findViewById<TextView>(R.id.tv_book_name)
        var ftvLabels = itemView.findViewById<FlowTextView>(R.id.ftv_labels)

        /**
         * The three label views and the detail icon are looked up here but not set in
         * onBindViewHolder.
         */
        var tvLabel1 = itemView.findViewById<TextView>(R.id.tv_label_1)
        var tvLabel2 = itemView.findViewById<TextView>(R.id.tv_label_2)
        var tvLabel3 = itemView.findViewById<TextView>(R.id.tv_label_3)

        var ivBookDetail = itemView.findViewById<ImageView>(R.id.iv_book_detail)
    }

}
