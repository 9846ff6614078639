/*
 * Mutable record of a font's name, id and whether it is selected.
 */
package com.teltavik.bookreader.base

data class FontBean(
    var name:String,
    var id:Int,
    var isSelect:Boolean
)
