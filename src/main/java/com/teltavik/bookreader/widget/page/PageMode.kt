package com.teltavik.bookreader.widget.page

/**
 * SLIDE turns whole pages in PageView; SCROLL shows the pages as one vertical list.
 */
enum class PageMode {
    SLIDE, SCROLL
}
