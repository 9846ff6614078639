package com.teltavik.bookreader.widget.page

/**
 * One page of a chapter. The first titleLines entries of lines are the chapter title; an empty
 * entry marks a paragraph gap.
 */
data class TxtPage(
    var position: Int = 0,
    var chapterPosition: Int = 0,
    var title: String? = null,
    var lines: List<CharSequence?> = emptyList(),
    var titleLines: Int = 0,
    var top: Int = 0,
    var cid: String? = null,
    var isLastPage: Boolean = false
)
