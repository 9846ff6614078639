package com.teltavik.bookreader.util

import android.content.Context
import android.net.Uri
import com.facebook.share.model.ShareLinkContent

class ShareUtil(context: Context) {

    /**
     * Link content for the Facebook share dialog: [url] is the shared link, [title] goes out as
     * the quote shown with it.
     */
    fun faceBookShareContent(url: String?, title: String?): ShareLinkContent {
        return ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(url.orEmpty()))
            .setQuote(title)
            .build()
    }
}
