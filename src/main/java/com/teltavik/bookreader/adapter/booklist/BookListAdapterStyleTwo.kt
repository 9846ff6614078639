/*
 * Lays out a finite list of books using item_book_list_style_two, with a cover and a bold title
 * per row. Binding starts the cover load, and its completion reports a card-show event carrying
 * the book id, title, Discover page name and a success flag. A tap notifies the optional listener
 * with the position and book, then logs the click.
 */
package com.teltavik.bookreader.adapter.booklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.loadBookCover
import com.teltavik.bookreader.vh.booklist.BaseHolder

class BookListAdapterStyleTwo(val mContext: Context, var mList: List<BookBean>,
                              var type: Int, var recommendId: String, var listener: BaseHolder.OnItemClickListener?
) : RecyclerView.Adapter<BookListAdapterStyleTwo.BookListAdapterStyleTwoHolder>() {

    override fun onBindViewHolder(holder: BookListAdapterStyleTwoHolder, position: Int) {
        // getItemCount returns mList.size, so this index stays valid only while mList matches what
        // the adapter last announced.
        val book = mList[position]
        holder.mBookImg.loadBookCover(book){ loadedBook, success ->
            onLoadFinish(loadedBook, success)
        }
        holder.mBookNameTxt.text = book.title
        holder.itemView.setOnClickListener {
            // The listener gets the position from bind time, not the holder's current adapter
            // position.
            listener?.onItemClick(position,book)
            LogManager.logClick(
                this,
                it,
                "bookListStyleTwo, position = $position, bid = ${book.id}, title = ${book.title}"
            )
        }
    }

    private fun onLoadFinish(book: BookBean, success: Boolean) {
        // The event fires from the cover callback, so each load, including each rebind, adds one
        // more event. An untitled book logs an empty title.
        EventEngine.log(
            EventName.show(EventPoint.card_book_card),
            bundleOf(
                "bid" to book.id,
                "title" to (book.title ?: ""),
                "page" to EventPage.Discover(type, recommendId).name(),
                "if_success" to if (success) "1" else "0"
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookListAdapterStyleTwoHolder {
        return BookListAdapterStyleTwoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_book_list_style_two, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class BookListAdapterStyleTwoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mBookImg: ImageView = itemView.findViewById<ImageView>(R.id.iv_cover)
        /**
         * The bold font is set up once per holder at creation, not on every bind.
         */
        var mBookNameTxt: TextView = itemView.findViewById<TextView>(R.id.book_name_txt).apply { appFontBold() }
    }
}
