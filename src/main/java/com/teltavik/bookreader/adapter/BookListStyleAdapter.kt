/*
 * Feeds a RecyclerView from a list of book-list style beans: each bean's modelType becomes its
 * view type, and BookListHolderFactory builds a holder from it together with the adapter's context
 * and fixed type. Binding hands the bean at a position to the holder's own onBindViewHolder.
 */
package com.teltavik.bookreader.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.teltavik.bookreader.bean.BookListRecommendsBean
import com.teltavik.bookreader.vh.booklist.BaseHolder
import com.teltavik.bookreader.vh.booklist.BookListHolderFactory

class BookListStyleAdapter(
    val mContext: Context,
    var mList: ArrayList<BookListRecommendsBean.BookListStyleBean>,
    val type: Int
) : RecyclerView.Adapter<BaseHolder<BookListRecommendsBean.BookListStyleBean>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<BookListRecommendsBean.BookListStyleBean> {
        return BookListHolderFactory.getHolder(viewType, mContext, type)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(
        holder: BaseHolder<BookListRecommendsBean.BookListStyleBean>,
        position: Int
    ) {
        holder.onBindViewHolder(mList[position])
    }

    /**
     * This value arrives as viewType in onCreateViewHolder, so the factory's choice of holder
     * follows each bean's modelType.
     */
    override fun getItemViewType(position: Int): Int {
        return mList[position].modelType
    }
}
