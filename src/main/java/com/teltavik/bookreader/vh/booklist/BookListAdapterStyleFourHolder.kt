/*
 * Style-four book item holder. It inflates its binding without a parent and passes BaseVH a
 * wrap-content width and a 136dp height. The height is converted with system display metrics, so
 * density 2.0 gives 272 pixels. Each bind only loads the book cover.
 */
package com.teltavik.bookreader.vh.booklist

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.databinding.ItemBookListStyleFourBinding
import com.teltavik.bookreader.ktx.loadBookCover
import com.teltavik.bookreader.vh.BaseVH

/**
 * Style 4
 */
class BookListAdapterStyleFourHolder private constructor(
    private val binding: ItemBookListStyleFourBinding,
) : BaseVH<BookBean>(
    binding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 136f, Resources.getSystem().displayMetrics
    ).toInt()
) {
    companion object {
        fun newInstance(context: Context): BookListAdapterStyleFourHolder {
            return BookListAdapterStyleFourHolder(
                ItemBookListStyleFourBinding.inflate(LayoutInflater.from(context))
            )
        }
    }

    override fun update(item: BookBean) {
        // The whole bean is passed, so the cover loader picks which fields to use.
        binding.ivCover.loadBookCover(item)
    }
}
