/*
 * Ties a page to top and bottom positions inside it.
 */
package com.teltavik.bookreader.bean

import com.teltavik.bookreader.widget.page.TxtPage

data class TxtEmojiBean(
    val page: TxtPage,
    val topInPage: Int,
    val bottomInPage: Int
)
