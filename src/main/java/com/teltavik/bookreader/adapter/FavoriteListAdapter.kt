/*
 * Shows the user's favourite books as RecyclerView rows, and also an add entry for any BookBean
 * whose isAdd flag is set. getItemViewType sends add entries to LibraryAddViewHolder and books to
 * LibraryViewHolder. A book row shows its cover, a title that may carry a discount icon, the
 * author, an update badge, and either a recommend label or a reading-progress percent. The isEdit
 * flag, switched by setIsEdit, shows or hides the select icons and the add row. It also decides
 * whether a row click goes to onItemClick or to onItemSelectClick on the listener. Each cover load
 * reports a show event that says whether the load succeeded.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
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
import com.teltavik.bookreader.util.CenterImageSpan

import java.util.Locale

import kotlin.math.roundToInt

/**
 * 收藏列表 RecyclerView的适配器
 */

class FavoriteListAdapter(
    private val mContext: Context,
    var mList: List<BookBean>,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, so clicks before then only log.
     */
    private var listener: OnItemClickListener? = null
    private var isEdit = false //是否处于编辑模式
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Type 1 comes from getItemViewType for isAdd entries; every other type gets the book
        // layout.
        if (viewType == 1) {
            holder = LibraryAddViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_favorite_add, parent, false))
        } else {
            holder = LibraryViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_book, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bookBean = mList[position]
        if (holder is LibraryViewHolder) {
            // The callback logs a card-show event with the book id, the title (empty string when
            // null), the Collect page name and "1" or "0" for whether the cover loaded.
            holder.mBookImg.loadBookCover(bookBean) { book, success ->
                EventEngine.log(
                    EventName.show(EventPoint.card_book_card),
                    bundleOf(
                        "bid" to book.id,
                        "title" to (book.title ?: ""),
                        "page" to EventPage.Library.Collect(false).name(),
                        "if_success" to if (success) "1" else "0"
                    )
                )
            }
            if (bookBean.hasDiscount()) {
                // The leading "D" is only a placeholder character: the span over index 0 to 1
                // draws the discount icon in its place, so the real title starts at index 1.
                val discountStr = "D${bookBean.title}"
                val s = SpannableString(discountStr)
                s.setSpan(
                    CenterImageSpan(holder.mBookNameTxt.context, R.mipmap.ic_discount_red),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.mBookNameTxt.text = s
            } else {
                holder.mBookNameTxt.text = bookBean.title
            }
            holder.mBookUserTxt.text = holder.mBookUserTxt.context.getString(R.string.txt_by, bookBean.authorPseudonym)
            // The badge shows only when the book is flagged as updated and isOpenReadPage is
            // false.
            holder.mTvUpdate.visibility = if (bookBean.isUpdateFlag && !bookBean.isOpenReadPage) View.VISIBLE else View.GONE

            // The image is chosen only in edit mode. apply returns the ImageView itself, so the
            // visibility below is set on that view, which is hidden outside edit mode.
            holder.mBookSelectImg.apply {
                if (isEdit) {
                    holder.mBookSelectImg.setImageResource(if (bookBean.isSelect) R.mipmap.edit_img_select_bg else R.mipmap.edit_img_unselect_bg)
                }
            }.visibility = if (isEdit) View.VISIBLE else View.GONE

            holder.mRecommendTxt.visibility = if (bookBean.isRecommend) View.VISIBLE else View.GONE

            // readRate is a fraction in a string. For example, "0.256" becomes 2560 after scaling,
            // then 25 after div(100), shown as "25%". "1.5" gives 150, which is clamped to 100. A
            // null or non-numeric value gives 0, which hides the label.
            val schedule =
                ((bookBean.readRate?.toFloatOrNull() ?: 0f) * 10000).roundToInt().div(100)
                    .coerceAtLeast(0).coerceAtMost(100)
            // A recommended book never shows progress, so this label and the recommend label never
            // appear together.
            holder.mScheduleTxt.visibility = if (!bookBean.isRecommend && schedule > 0) View.VISIBLE else View.GONE
            if (holder.mScheduleTxt.visibility == View.VISIBLE) {
                holder.mScheduleTxt.text = if (schedule == 100) "100%" else "${String.format(Locale.getDefault(),"%d", schedule)}%"
            }

            // position and bookBean are captured when the row is bound. In edit mode a row tap
            // selects the book instead of opening it.
            holder.itemView.setOnClickListener {
                if (isEdit) {
                    listener?.onItemSelectClick(position, bookBean)
                } else {
                    listener?.onItemClick(position, bookBean)
                }
                LogManager.logClick(
                    this, it,
                    "CollectList，position = $position, bid = ${bookBean.id}, title = ${bookBean.title}, isEdit = $isEdit"
                )
            }
            // The select icon always reports a selection, whatever isEdit is, but it is only
            // visible in edit mode.
            holder.mBookSelectImg.setOnClickListener {
                listener?.onItemSelectClick(position, bookBean)
                LogManager.logClick(
                    this, it,
                    "CollectSelectList，position = $position, bid = ${bookBean.id}, title = ${bookBean.title}, isEdit = $isEdit"
                )
            }
        } else if (holder is LibraryAddViewHolder) {
            holder.itemView.setOnClickListener {
                if (isEdit) {
                    listener?.onItemSelectClick(position, bookBean)
                } else {
                    listener?.onItemClick(position, bookBean)
                }
                LogManager.logClick(this, it, "CollectList，AddBtn, isEdit = $isEdit")

            }
            // In edit mode the add row is hidden but still counted, so it keeps its position in
            // the list.
            holder.itemView.visibility = if (isEdit) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设置点击事件
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }
    interface OnItemClickListener {
        fun onItemClick(position: Int, book: BookBean)
        fun onItemSelectClick(position: Int, book: BookBean)
    }

    /**
     * Rebinds every row so that the select icons, the add row and the click routing all follow the
     * new mode.
     */
    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    /**
     * 设置item的数量
     */
    override fun getItemCount(): Int {
        return if (mList.isEmpty()) {
            0
        } else {
            mList.size
        }

    }

    /**
     * Maps isAdd to 1 (add layout) and everything else to 2 (book layout). This must agree with
     * the check in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mList[position].isAdd) {
            1
        } else {
            2
        }
    }

    /**
     * 书籍条目的 ViewHolder
     *
     * @see .getItemViewType
     * @see .onCreateViewHolder
     */
    class LibraryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val mTvUpdate: TextView = itemView.findViewById(R.id.tv_has_update)
        val mBookImg: ImageView = itemView.findViewById(R.id.iv_cover)
        val mBookSelectImg: ImageView = itemView.findViewById(R.id.book_select_img)
        val mBookNameTxt: TextView = itemView.findViewById(R.id.book_name_txt)
        val mBookUserTxt: TextView = itemView.findViewById(R.id.tv_author)
        val mScheduleTxt: TextView = itemView.findViewById(R.id.book_schedule_txt)
        val mRecommendTxt: TextView = itemView.findViewById(R.id.book_recommend_txt)

        /**
         * Fonts are applied once when the holder is created, so rebinding a recycled holder does
         * not repeat this work.
         */
        init {
            mTvUpdate.appFontMedium()
            mBookNameTxt.appFontBold()
            mBookUserTxt.appFontMedium()
            mRecommendTxt.appFontMedium()
            mScheduleTxt.appFontMedium()
        }
    }
    class LibraryAddViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        init {
            itemView.findViewById<TextView>(R.id.tv_add).appFontMedium()
        }
    }

}
