/*
 * Posts a nullable id to book/catalogues with inherited POST, no-cache defaults.
 */
package com.teltavik.bookreader.bean.req

data class ChapterListRequest(
    private val id : String?
) : BaseRequest("book/catalogues")
