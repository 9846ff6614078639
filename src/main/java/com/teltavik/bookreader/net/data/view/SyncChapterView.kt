/*
 * View contract that receives a chapter-history sync result as a BaseBean.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface SyncChapterView: BaseView {

    fun withSyncChapterData(data: BaseBean)
}
