/*
 * getImgUrl turns null or empty into an empty string. It prefixes the API base to paths not
 * starting with http (any case) and keeps full URLs unchanged. trimAll trims first, then drops
 * Unicode control and format characters.
 */
package com.teltavik.bookreader.ktx

fun String?.getImgUrl() = when {
    false == this?.isNotEmpty() -> ""
    this?.startsWith("http", ignoreCase = true) == false -> "https://api.bookapp.example/api" + this
    null == this -> ""
    else -> this
}

fun CharSequence?.trimAll(): String =
    this?.trim()?.replace("\\p{C}".toRegex(), "") ?: ""
