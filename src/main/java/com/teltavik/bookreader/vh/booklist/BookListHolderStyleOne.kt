/*
 * Binds a recommendation card that shows a heading, an optional more link and a horizontal row of
 * at most five books. The more link appears when the card holds more than five books, either in
 * the received list or by its reported bookDTOListSize, and it opens the full list page. A tap on
 * a book in the row opens the detail page with the whole received list, not just the five shown,
 * and logs the click.
 */
package com.teltavik.bookreader.vh.booklist

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.adapter.booklist.BookListAdapterStyleOne
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookListRecommendsBean
import com.teltavik.bookreader.databinding.HolderBookListStyleOneBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.page.home.ui.BookListMoreActivity
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

class BookListHolderStyleOne(
    private val binding: HolderBookListStyleOneBinding,
    val type: Int
) : BaseHolder<BookListRecommendsBean.BookListStyleBean>(binding.root) {

    init {
        binding.root.layoutParams = RecyclerView.LayoutParams(-1, -2)
    }

    override fun onBindViewHolder(t: BookListRecommendsBean.BookListStyleBean) {
        binding.tvHTitle.appFontHeavy()
        binding.tvHTitle.text = t.modelTitle
        val data = t.bookDTOList ?: emptyList()
        // Both counts are checked, so a card with 3 books received and a bookDTOListSize of 12
        // still shows the link.
        val haveMore = data.size > 5 || t.bookDTOListSize > 5
        if (haveMore) {
            binding.tvHMore.appFont()
            binding.tvHMore.visibility = View.VISIBLE
            // The listener is replaced on every bind, so it always opens the current card's id and
            // title.
            binding.tvHMore.setOnClickListener {
                BookListMoreActivity.open(itemView.context, t.id, t.modelTitle, type)
                LogManager.logClick(this, it, "more")
            }
        } else {
            binding.tvHMore.visibility = View.GONE
        }
        // A new layout manager and adapter are created on every bind, so a recycled holder does
        // not keep the previous card's books.
        binding.rvHContent.layoutManager = WrapLinearLayoutManager(itemView.context,
            RecyclerView.HORIZONTAL)
        binding.rvHContent.adapter = BookListAdapterStyleOne(
            itemView.context,
            if (data.size > 5) data.subList(0, 5) else data,
            type,
            t.id,
            object : BaseHolder.OnItemClickListener {
                override fun onItemClick(position: Int, book: BookBean) {
                    val eventPage = EventPage.Discover(type, t.id)
                    // Passing the full data with the row position works because the five books
                    // shown are a prefix of data, so index 3 in the row is index 3 in data.
                    BookDetailActivity.start(itemView.context, data, position, eventPage)
                    EventEngine.log(
                        EventName.click(EventPoint.card_book_card),
                        bundleOf(
                            "bid" to (book.id ?: ""),
                            "title" to (book.title ?: ""),
                            "page" to eventPage.name()
                        )
                    )
                }
            })
    }
}
