/*
 * Lists font families; familyName forms the start of each asset font file name.
 */
package com.teltavik.bookreader.util

enum class FontFamily(val familyName: String) {
    Merriweather("Merriweather"),
    RobotoSlab("RobotoSlab"),
    SFProText("SFProText")
}
