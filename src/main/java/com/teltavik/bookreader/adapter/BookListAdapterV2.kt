/*
 * Binds books into cards showing a cover, title, author, tag line and recommendation text, built
 * on BaseAdapter and BaseVH. The adapter gives each holder a click handler that looks up the item
 * at click time, and it copies its keyword into the holder before the base bind runs. Each holder
 * fills its views in update and fits up to four tags into a width that all holders share. When the
 * keyword starts with #, matching tags are highlighted, and every finished cover load logs a
 * book-card show event.
 */
package com.teltavik.bookreader.adapter

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.databinding.ItemBookListStyleThreeBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.loadBookCover
import com.teltavik.bookreader.vh.BaseVH

class BookListAdapterV2(private val type: Int, private val isMorePage: Boolean = false) : BaseAdapter<BookBean, BookListAdapterV2.BookListViewHolder>(){

    private var listener: OnItemClickListener? = null
    private var keyword: String = ""

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookListViewHolder {
        return BookListViewHolder(
            binding = ItemBookListStyleThreeBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            ),
            type = type,
            isMorePage = isMorePage
        ).apply {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the row is bound; if no
                // item is found there, the click is dropped without being logged.
                val item = getItem(bindingAdapterPosition) ?: return@setOnClickListener
                listener?.onItemClick(bindingAdapterPosition, item)
                LogManager.logClick(
                    this@apply,
                    it,
                    "BookList，position = $bindingAdapterPosition, bid = ${item.id}, title = ${item.title}"
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: BookListViewHolder,
        position: Int
    ) {
        // The keyword is set before delegating, so it is already in place when the base bind runs.
        holder.keyword = keyword
        super.onBindViewHolder(holder, position)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position)?.isAdd == true) 1 else 2
    }

    class BookListViewHolder(
        private val binding: ItemBookListStyleThreeBinding,
        private val type: Int,
        isMorePage:Boolean
    ) :
        BaseVH<BookBean>(binding.root, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,131F,Resources.getSystem().displayMetrics).toInt()) {

        var keyword: String = ""

        init {
            binding.apply {
                bookNameTxt.appFontBold()
                tvAuthor.appFontMedium()
                tvTags.appFont()
                bookRecommendTxt.appFontMedium()
                // On more pages the recommendation text uses color_787777; on other screens it
                // uses color_47C0FA.
                bookRecommendTxt.setTextColor(
                    bookRecommendTxt.context.getColor(
                        if (isMorePage){
                            R.color.color_787777
                        }else{
                            R.color.color_47C0FA
                        }
                    )
                )
            }
        }

        override fun update(data: BookBean) {
            binding.apply {
                ivCover.loadBookCover(data){ loaded, success -> onLoadFinish(loaded,success)}
                bookNameTxt.text = data.title
                tvAuthor.text = tvAuthor.context.getString(R.string.txt_by,data.authorPseudonym)

                // tagsWidth is shared by every holder, so once one tag line has been measured,
                // later binds fit their tags at once instead of waiting for a draw.
                if (tagsWidth > 0){
                    showTags(data)
                }else{
                    // The tag line width is only known once the view has been measured
                    tvTags.doOnPreDraw {
                        showTags(data)
                    }
                }
                // TextUtils.isEmpty treats null and empty the same way, so a missing editor
                // recommendation falls back to the synopsis.
                bookRecommendTxt.text = if (TextUtils.isEmpty(data.editorRecommend)){
                    data.synopsis
                }else{
                    data.editorRecommend
                }
            }
        }
        fun showTags(data: BookBean){
            // Splits on commas, drops empty pieces, keeps the first four and prefixes each with #,
            // so "a,,b,c,d,e" gives "#a    #b    #c    #d".
            var tags : String? = data.tags?.split(",")?.filter { it.isNotEmpty() }?.take(4)?.joinToString("    ") { "#$it" }
            if (!tags.isNullOrEmpty()){
                if (tagsWidth <= 0) {
                    tagsWidth = binding.tvTags.measuredWidth
                }
                // Drop trailing tags until the text fits the available width
                var textWidth = binding.tvTags.paint?.measureText(tags) ?: 0F
                while (textWidth > tagsWidth){
                    // Each pass cuts at the last four-space separator, so "#a    #b" becomes "#a".
                    // When only one tag is left there is no separator, and the loop stops even if
                    // that tag is still too wide.
                    val index = tags?.lastIndexOf("    #") ?: 0
                    if (index > 0){
                        tags = tags?.substring(0,index)
                        textWidth = binding.tvTags.paint?.measureText(tags) ?: 0F
                    }else{
                        break
                    }
                }
            }
            // The text is cleared first because the highlight path may append, and a recycled view
            // would otherwise keep the previous book's tags; with no tags it stays empty.
            binding.tvTags.text = null
            if (!tags.isNullOrEmpty()){
                // Only a keyword starting with # leads to highlighting; any other keyword leaves
                // the tags as plain text.
                if (keyword.isNotEmpty() && keyword.startsWith("#")){
                    binding.tvTags.stringInterceptionChangeRed(this.keyword,tags)
                }else{
                    binding.tvTags.text = tags
                }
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

        companion object{
            /**
             * -1 marks the width as not yet measured. The first measured width replaces it, and
             * later calls reuse that value while it is positive.
             */
            private var tagsWidth = -1
            /**
             * Read from the application once, when the companion object is initialised.
             */
            private var colorLight = BookApplication.instance.getColor(R.color.color_FF80B9)

            private fun TextView.stringInterceptionChangeRed(keyword:String?, tags:String?) {
                if (keyword?.trim().isNullOrEmpty()){
                    append(tags)
                }else{
                    // For "#Love War" the words become ["love", "war"], and because the keyword
                    // starts with #, the list also gets "\#love" and "\#war". The combined list
                    // goes to SearchListAdapter.setHighLight together with colorLight.
                    val words = keyword?.replace("#","")?.split(" ")?.map { text ->
                        text.lowercase()
                    }
                    val isPrefix = keyword?.startsWith("#") == true
                    val wordRegex = if (isPrefix){
                        words?.map { "\\#$it" }
                    }else{
                        listOf()
                    }
                    SearchListAdapter.setHighLight(this, tags,colorLight, words!! + wordRegex!!,true)
                }
            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, book:BookBean)
    }
}
