/*
 * Search result holding an optional router URL and an optional page of books.
 */
package com.teltavik.bookreader.bean

data class BookSearchBean(
    val routerUrl: String?,
    val bookPage: ListData<BookBean>?
)
