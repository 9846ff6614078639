package com.teltavik.bookreader.vh.booklist

import android.content.Context
import android.view.LayoutInflater
import com.teltavik.bookreader.bean.BookListRecommendsBean
import com.teltavik.bookreader.databinding.HolderBookListStyleFourBinding
import com.teltavik.bookreader.databinding.HolderBookListStyleOneBinding
import com.teltavik.bookreader.databinding.HolderBookListStyleTwoBinding
import com.teltavik.bookreader.page.home.fragment.BookListContentFragment

/**
 * BOOK_LIST_STYLE_ONE maps to style one and BOOK_LIST_STYLE_TWO to style two. Every other value, including
 * unknown ones, falls back to style four. Each call inflates a new binding without a parent and
 * passes type through unchanged.
 */
object BookListHolderFactory {
    fun getHolder(
        style: Int, context: Context, type: Int,
    ): BaseHolder<BookListRecommendsBean.BookListStyleBean> {
        return when (style) {
            BookListContentFragment.BOOK_LIST_STYLE_ONE -> {
                BookListHolderStyleOne(
                    HolderBookListStyleOneBinding.inflate(LayoutInflater.from(context)),
                    type
                )
            }

            BookListContentFragment.BOOK_LIST_STYLE_TWO -> {
                BookListHolderStyleTwo(
                    HolderBookListStyleTwoBinding.inflate(LayoutInflater.from(context)),
                    type
                )
            }

            else -> {
                BookListHolderStyleFour(
                    HolderBookListStyleFourBinding.inflate(LayoutInflater.from(context)),
                    type
                )
            }
        }
    }
}
