/*
 * Adapter for recommended books on the search page that forwards taps to an optional callback. The
 * click listener is attached once, when each holder is created. It therefore looks up the item by
 * bindingAdapterPosition at tap time rather than keeping a bound value.
 */
package com.teltavik.bookreader.adapter

import android.view.ViewGroup
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.vh.SearchRecommendBookVH

/**
 * 搜索页推荐书籍适配器
 */
class SearchRecommendBookAdapter(private val onItemCallback: ((book: BookBean) -> Unit)? = null) :
    BaseAdapter<BookBean, SearchRecommendBookVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchRecommendBookVH {
        return SearchRecommendBookVH.newInstance(parent.context).apply {
            itemView.setOnClickListener { view ->
                runCatching {
                    val news = getItem(bindingAdapterPosition)
                    // A null item ends the handler before both the callback and the click log.
                    onItemCallback?.invoke(news?: return@setOnClickListener)

                    LogManager.logClick(
                        this,
                        view,
                        "SearchBookRecommendList，position = $bindingAdapterPosition, bid = ${news?.id}, title = ${news?.title}"
                    )
                }
            }
        }
    }
}
