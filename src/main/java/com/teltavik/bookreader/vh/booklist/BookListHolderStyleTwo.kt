/*
 * Fills one book-list section card with a heavy-font title, an optional "more" link and a
 * four-column grid of at most eight books. The "more" link opens the full list screen for this
 * section and logs the click. Tapping a book in the grid opens the detail screen and logs a card
 * event. That event carries a Discover page built from the holder's type and the section id.
 */
package com.teltavik.bookreader.vh.booklist

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.adapter.booklist.BookListAdapterStyleTwo
import com.teltavik.bookreader.bean.BookListRecommendsBean.BookListStyleBean
import com.teltavik.bookreader.databinding.HolderBookListStyleTwoBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.page.home.ui.BookListMoreActivity
import com.teltavik.bookreader.widget.WrapGridLayoutManager

@Suppress("unused")
class BookListHolderStyleTwo(
    private val binding: HolderBookListStyleTwoBinding,
    val type: Int
) : BaseHolder<BookListStyleBean>(binding.root) {
    init {
        // Gives the card full width and a height that wraps its grid, whatever params the inflated
        // root had.
        binding.root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onBindViewHolder(t: BookListStyleBean) {
        binding.tvHTitle.appFontHeavy()
        binding.tvHTitle.text = t.modelTitle

        val mList = t.bookDTOList ?: emptyList()
        // The link is hidden only when both the delivered list and the reported count are eight or
        // fewer; for example, 6 books delivered with bookDTOListSize 20 still shows it.
        if (mList.size <= 8 && t.bookDTOListSize <= 8) {
            binding.tvHMore.visibility = View.GONE
        } else {
            binding.tvHMore.appFont()
            binding.tvHMore.visibility = View.VISIBLE
            binding.tvHMore.setOnClickListener {
                run {
                    BookListMoreActivity.open(itemView.context, t.id, t.modelTitle, type)
                    LogManager.logClick(this, it, "more")
                }
            }
        }

        binding.rvHContent.layoutManager = WrapGridLayoutManager(itemView.context, 4)
        // The grid gets only the first eight books, so a 12-book list shows indexes 0 to 7.
        binding.rvHContent.adapter = BookListAdapterStyleTwo(
            itemView.context,
            if (mList.size > 8) mList.subList(0, 8) else mList,
            type,
            t.id
        ) { pos, book ->
            run {
                val eventPage = EventPage.Discover(type, t.id)
                // Passes the untrimmed list with pos; because the grid shows a prefix of it, pos
                // points at the same book in both lists.
                BookDetailActivity.start(
                    itemView.context, mList, pos,
                    eventPage,
                )
                // A null id or title is logged as an empty string, so the bundle never holds
                // nulls.
                val map = bundleOf(
                    "bid" to (book.id ?: ""),
                    "title" to (book.title ?: ""),
                    "page" to eventPage.name()
                )
                EventEngine.log(EventName.click(EventPoint.card_book_card), map)
            }
        }
    }
}
