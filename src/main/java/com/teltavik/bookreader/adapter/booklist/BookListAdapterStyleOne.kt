/*
 * Shows a finite list of books, each row holding a cover and a bold title from
 * item_book_list_style_one. Binding starts the cover load. When the load finishes, its callback
 * logs a card-show event tagged with the Discover page built from type and recommendId. A tap
 * first notifies the optional listener and then logs the click.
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

class BookListAdapterStyleOne(val mContext: Context, var mList: List<BookBean>, var type: Int, var recommendId: String,  var listener: BaseHolder.OnItemClickListener?) :
    RecyclerView.Adapter<BookListAdapterStyleOne.BookListAdapterStyleOneHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookListAdapterStyleOneHolder {
        return BookListAdapterStyleOneHolder(LayoutInflater.from(mContext).inflate(R.layout.item_book_list_style_one, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    override fun onBindViewHolder(holder: BookListAdapterStyleOneHolder, position: Int) {
        // The index is assumed to be below mList.size, which is what getItemCount reports, so
        // mList must not be swapped without a notify call.
        val book = mList[position]
         holder.mBookImg.loadBookCover(
             book = book,
         ){ loadedBook, success ->
             onLoadFinish(loadedBook, success)
         }
        holder.mBookNameTxt.text = book.title
        holder.itemView.setOnClickListener {
            // The position captured at bind time is passed to the listener along with the book,
            // even if the row has moved since.
            listener?.onItemClick(position,book)
            LogManager.logClick(
                this,
                it,
                "bookListStyleOne, position = $position, bid = ${book.id}, title = ${book.title}"
            )
        }
    }

    class BookListAdapterStyleOneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mBookImg: ImageView = itemView.findViewById<ImageView>(R.id.iv_cover)
        /**
         * appFontBold runs once, when the holder is created, so rebinding never reapplies the
         * font.
         */
        var mBookNameTxt: TextView = itemView.findViewById<TextView>(R.id.book_name_txt).apply { appFontBold() }
    }

    private fun onLoadFinish(book: BookBean, success: Boolean) {
        // This runs once per finished cover load, so rebinding a row logs another show event. A
        // null title is sent as an empty string, and success is sent as "1" or "0".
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
}
