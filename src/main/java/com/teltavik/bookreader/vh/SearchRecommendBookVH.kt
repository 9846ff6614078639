/*
 * Shows one book as a search recommendation, with the cover loaded from the bean and the title and
 * description taken from the editor's recommendation text, falling back to the book's own title
 * and synopsis.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.view.LayoutInflater
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.databinding.ItemBookSearchRecommendBinding
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.loadBookCover

class SearchRecommendBookVH private constructor(private val binding: ItemBookSearchRecommendBinding) :
    BaseVH<BookBean>(binding.root) {
    companion object {
        fun newInstance(context: Context) =
            SearchRecommendBookVH(ItemBookSearchRecommendBinding.inflate(LayoutInflater.from(context)))
    }

    init {
        binding.tvTitle.appFont()
        binding.tvDesc.appFont()
    }

    override fun update(item: BookBean) {
        binding.ivCover.loadBookCover(item)
        // Splits at the first newline into at most two parts: "Great read\nA story" gives title
        // "Great read" and description "A story", and text with no newline leaves the description
        // to the synopsis, as does a null or empty part.
        val temp=item.editorRecommend?.split(Regex("\n"), 2)
        val title = temp?.getOrNull(0)?.ifEmpty { item.title } ?: item.title
        val desc = temp?.getOrNull(1)?.ifEmpty { item.synopsis } ?:item.synopsis
        binding.tvTitle.text = title
        binding.tvDesc.text = desc
    }
}
