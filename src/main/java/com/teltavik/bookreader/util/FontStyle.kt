/*
 * Lists font weights; styleName follows the hyphen in asset font file names.
 */
package com.teltavik.bookreader.util

enum class FontStyle(val styleName: String) {
    Heavy("Heavy"),
    Bold("Bold"),
    Medium("Medium"),
    Regular("Regular")
}
