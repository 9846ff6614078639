/*
 * Receives reading-time activity results, namely the fetched status and the save outcome, each of
 * which may be null.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.res.ReadTimeActiveStatusResponse

interface ReadTimeActiveView : BaseView{
    fun withGetActiveReadTimeStatus(data: ReadTimeActiveStatusResponse?)
    fun withSaveActiveReadTime(data: BaseBean?)
}
