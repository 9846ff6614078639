package com.teltavik.bookreader.vh.booklist

import android.content.Context
import android.view.LayoutInflater
import com.teltavik.bookreader.bean.BookListRecommendsBean
import com.teltavik.bookreader.databinding.HolderBookListStyleFourBinding
import com.teltavik.bookreader.databinding.HolderBookListStyleOneBinding
import com.teltavik.bookreader.databinding.HolderBookListStyleTwoBinding

/**
 * Style 100010010 maps to style one and 100010011 to style two. Every other value, including
 * unknown ones, falls back to style four. Each call inflates a new binding without a parent and
 * passes type through unchanged.
 */
object BookListHolderFactory {
    fun getHolder(
        style: Int, context: Context, type: Int,
    ): BaseHolder<BookListRecommendsBean.BookListStyleBean> {
        return when (style) {
            100010010 -> {
                BookListHolderStyleOne(
                    HolderBookListStyleOneBinding.inflate(LayoutInflater.from(context)),
                    type
                )
            }

            100010011 -> {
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
