/*
 * Binds book search results into RecyclerView rows and colours the parts of each row that match
 * the current search keyword. onBindViewHolder loads the cover, fills title and author, then fills
 * the tag line through showTags. A keyword starting with "#" highlights tags, and any other
 * non-empty keyword highlights title and author. Both paths go through
 * stringInterceptionChangeRed, which turns the keyword into regex alternatives, and then the
 * companion setHighLight, which appends a span-coloured copy of the text. setKeyword rebinds every
 * row, and the measured tag width is cached once and shared by all rows.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.loadBookCover
import java.util.Locale

/**
 * 搜索结果
 */
class SearchListAdapter(private val mContext:Context,var mList: List<BookBean>) :
    RecyclerView.Adapter<SearchListAdapter.SearchViewHolder>() {

    /**
     * Current search text, where empty means no highlighting. A leading "#" moves highlighting
     * from title and author to the tag line.
     */
    private var keyword: String = ""

    private var listener: OnItemClickListener? = null

    /**
     * Width in pixels for the tag line, measured once from the first row laid out and reused for
     * every later row. It stays -1 until that first measurement.
     */
    private var tagsWidth = -1

    /**
     * Foreground colour given to matched keyword text.
     */
    private var colorLight: Int = mContext.getColor(R.color.color_FF80B9)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view: View = LayoutInflater.from(mContext)
            .inflate(R.layout.item_book_search, parent, false)
        return SearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {

        val bean = mList[position]
        holder.mBookImg.loadBookCover(bean)
        // The highlight helpers append rather than set, so both views are reset first. The author
        // view gets the by-line formatted with an empty argument, and the highlighted pseudonym is
        // appended after it.
        if (keyword.isNotEmpty() && !keyword.startsWith("#")) {
            holder.mBookNameTxt.text = ""
            holder.mUserNameTxt.text =
                holder.mUserNameTxt.context.getString(R.string.txt_by, "")
            stringInterceptionChangeRed(
                holder.mBookNameTxt,
                keyword,
                bean.title ?: ""
            )
            stringInterceptionChangeRed(
                holder.mUserNameTxt,
                keyword,
                bean.authorPseudonym ?: ""
            )
        } else {
            val author = holder.mUserNameTxt.context.getString(
                R.string.txt_by,
                bean.authorPseudonym
            )
            holder.mBookNameTxt.text = bean.title
            holder.mUserNameTxt.text = author
        }
        // The tag view has no measured width before any row is laid out, so tag fitting waits for
        // the first pre-draw pass.
        if (tagsWidth > 0) {
            showTags(bean, holder)
        } else {
            holder.mTvTags.doOnPreDraw {
                showTags(bean, holder)
            }
        }
        // The listener is replaced on every bind, so it reports the position and bean of this
        // binding.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position, bean)
            LogManager.logClick(
                this,
                it,
                "SearchBookList，position = $position, bid = ${bean.id}, title = ${bean.title}"
            )
        }

    }

    private fun showTags(bean: BookBean, holder: SearchViewHolder) {
        // For example, tags "a,,b,c,d,e" drop the empty entry, keep the first four and become "#a
        // #b    #c    #d", joined by four spaces.
        var text = bean.tags?.split(",")?.filter { it.isNotEmpty() }?.take(4)?.joinToString("    ") { "#$it" }
        if (!text.isNullOrEmpty()) {
            if (tagsWidth <= 0) {
                tagsWidth = holder.mTvTags.measuredWidth
            }
            // The last tag is dropped until the line fits. Once a single tag remains, the search
            // for "    #" fails or returns index 0, so one tag stays even if it is still too wide.
            while (holder.mTvTags.paint.measureText(text) > tagsWidth) {
                val index = text!!.lastIndexOf("    #")
                if (index <= 0) {
                    break
                }
                text = text!!.substring(0, index)
            }
        }
        // Cleared because the highlight path appends to the view instead of replacing its text.
        holder.mTvTags.text = null
        if (!text.isNullOrEmpty()) {
            if (keyword.isNotEmpty() && keyword.startsWith("#")) {
                stringInterceptionChangeRed(holder.mTvTags, keyword, text!!)
            } else {
                holder.mTvTags.text = text
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, book: BookBean)
    }

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mBookImg: ImageView = itemView.findViewById(R.id.iv_cover)
        var mBookNameTxt: TextView = itemView.findViewById(R.id.book_name_txt)
        var mUserNameTxt: TextView = itemView.findViewById(R.id.tv_author)
        var mTvTags: TextView = itemView.findViewById(R.id.tv_tags)

        init {
            mBookNameTxt.appFontBold()
            mUserNameTxt.appFontMedium()
            mTvTags.appFont()
        }
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return if (mList.isNotEmpty()) mList.size else 0
    }

    /**
     * 模糊搜索截取字符串关键字变红
     */
    private fun stringInterceptionChangeRed(textView: TextView, keyword: String, s: String) {
        // A blank keyword appends the text without any colour.
        val trim = keyword.trim()
        if (trim.isEmpty()) {
            textView.append(s)
            return
        }
        // Every "#" is removed, the keyword is split on spaces, empty words are dropped, and the
        // rest are lowercased. The words become escaped, literal regex alternatives.
        val wordArr = keyword.replace("#","").split(" ").filter { it.isNotEmpty() }
            .map { Regex.escape(it.lowercase(Locale.ROOT)) }
        // A keyword made only of "#" and spaces leaves no words to match.
        if (wordArr.isEmpty()) {
            textView.append(s)
            return
        }
        val tagWordArr = if (keyword.startsWith("#")) {
            // "\\#" is a literal "#" in the regex, so the tag marker is highlighted too. For
            // "#love" the alternatives match "love" and "#love".
            wordArr.map { "\\#$it" }
        } else {
            emptyList()
        }
        // Matching is case-insensitive because the words were lowercased here and setHighLight
        // lowercases the text when told to.
        setHighLight(textView,s,colorLight, wordArr + tagWordArr, true)
    }

    companion object {
        /**
         * Appends txt to tv with each regex match coloured. The list entries are joined as
         * alternatives and matched left to right without overlap, against a lowercased copy when
         * lowercase is set. Span offsets found in that copy are applied to the original text. The
         * method returns without touching tv when tv is null, txt is null or empty, or no non-null
         * patterns remain.
         */
        fun setHighLight(
            tv: TextView?,
            txt: String?,
            linkedColor: Int,
            list: List<String?>?,
            lowercase: Boolean = false
        ) {
            if (tv == null) {
                return
            }
            if (txt.isNullOrEmpty()) {
                return
            }
            val listFilter = list?.filterNotNull()
            if (listFilter.isNullOrEmpty()) {
                return
            }
            try {
                val matchStr = listFilter.joinToString("|")
                val spanTxt = SpannableString(txt)
                matchStr.toPattern().matcher(if (lowercase) txt.lowercase(Locale.ROOT) else txt)
                    .apply {
                        while (find()) {
                            spanTxt.setSpan(
                                ForegroundColorSpan(linkedColor), start(),
                                end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                tv.append(spanTxt)
            } catch (e: Throwable) {
                LogManager.logThrowable(e)
                tv.append(txt)
            }
        }
    }
}
