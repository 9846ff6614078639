/*
 * On a single tap, adds the open book to the user's library through a native call, a local marker
 * and a collect presenter request, each keyed by the book id.
 */
package com.teltavik.bookreader.page.read

import android.view.View
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.instance.AddLibraryHelper
import com.teltavik.bookreader.ktx.isSingleTap

class ReaderCollectTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            val book = activity.book
            // Nothing is sent when the book is not loaded or is already liked. The click is still
            // logged below, with the like state read after these calls.
            if (book != null && !book.like) {
                NativeEngine.addCollect(activity.book?.id, false)
                AddLibraryHelper.instance.setHasAddedLibrary(activity.book?.id?: "")
                val map = HashMap<String, String>()
                map["id"] = activity.book?.id?: ""
                activity.mCollectBookPresenter.collectBook(map)
            }
            LogManager.logClick(activity, targetView,"collect, beforeState = "+activity.book?.like)
        }
    }
}
