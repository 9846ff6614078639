/*
 * Pages one resource position's book list; bookPool defaults to an empty string.
 */
package com.teltavik.bookreader.bean.req

class BookListMoreRequest(
    private val bookPool: String = "",
    private val cityResourcePositionID : String,
    private val pageNum:Int,
    private val pageSize: Int,
): BaseRequest("book/city/resource/position/findBookMoreList")
