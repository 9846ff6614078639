/*
 * Shows a list of books in a RecyclerView, each row inflated from item_book with a cover, a title
 * and a "by author" line. Binding starts the cover load, and when it finishes a book-card show
 * event is logged with the Discover page built from type and a success flag. Row clicks go to the
 * optional listener and are logged either way. The rows are read straight from the public mList,
 * so a caller that replaces it has to notify the adapter itself.
 */
package com.teltavik.bookreader.adapter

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
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.loadBookCover

class BookListAdapter(
    private val mContext: Context,
    var mList: List<BookBean>,
    private val type: Int
) : RecyclerView.Adapter<BookListAdapter.BookListViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; clicks are still logged when no listener is
     * set.
     */
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookListViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_book, parent, false)
        return BookListViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookListViewHolder, position: Int) {
        val book = mList[position]
        // The callback gets the book back along with whether the cover loaded, and onLoadFinish
        // turns both into a show event.
        holder.mBookImg.loadBookCover(book) { loaded, success -> onLoadFinish(loaded, success) }
        holder.mBookNameTxt.text = book.title
        holder.mUserNameTxt.text =
            holder.mUserNameTxt.context.getString(R.string.txt_by, book.authorPseudonym)
        // The position is captured at bind time, so if items move without a rebind the click
        // reports the old index.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position, book)
            LogManager.logClick(
                this,
                it,
                "BookList，position = $position, bid = ${book.id}, title = ${book.title}"
            )
        }
    }

    private fun onLoadFinish(book: BookBean, success: Boolean) {
        EventEngine.log(
            EventName.show(EventPoint.card_book_card),
            bundleOf(
                "bid" to book.id,
                "title" to (book.title ?: ""),
                "page" to EventPage.Discover(type).name(),
                "if_success" to if (success) "1" else "0"
            )
        )
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    /**
     * Both branches return the list size: an empty list gives 0 and a list of 5 gives 5.
     */
    override fun getItemCount(): Int {
        return if (mList.isNotEmpty()) {
            mList.size
        } else {
            0
        }
    }

    /**
     * Rows whose isAdd is true get type 1, and all others, including an index past the end, get 2;
     * onCreateViewHolder ignores the type, so both use the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mList.getOrNull(position)?.isAdd == true) 1 else 2
    }

    class BookListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mBookImg: ImageView = itemView.findViewById(R.id.iv_cover)
        var mBookSelectImg: ImageView = itemView.findViewById(R.id.book_select_img)
        var mBookNameTxt: TextView = itemView.findViewById(R.id.book_name_txt)
        var mUserNameTxt: TextView = itemView.findViewById(R.id.tv_author)

        init {
            mBookNameTxt.appFontBold()
            mUserNameTxt.appFontMedium()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, book: BookBean)
    }
}
