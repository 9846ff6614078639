/*
 * Groups a nullable title with a replaceable, nullable BookBean list.
 */
package com.teltavik.bookreader.bean

data class RecommendBookListBean(
        val title: String?,
        var list: ArrayList<BookBean>?
)
