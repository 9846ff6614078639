/*
 * Pairs recommended books, which may be null, with a non-null list of tags.
 */
package com.teltavik.bookreader.bean

data class SearchRecommendData(val books: List<BookBean>?, val tags: List<String>)
