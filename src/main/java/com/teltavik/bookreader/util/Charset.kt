package com.teltavik.bookreader.util

/** The text encodings FileUtils.getCharset tells apart. */
enum class Charset {
    UTF8, GBK
}
