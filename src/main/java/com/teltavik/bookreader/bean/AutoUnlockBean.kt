/*
 * Holds a book's id, name, author, cover URL and auto-unlock value.
 */
package com.teltavik.bookreader.bean

data class AutoUnlockBean(
    val bid: String?,
    val bookName: String?,
    val authorPseudonym: String?,
    val coverImgUrl: String?,
    val autoUnlock: Int?
)
