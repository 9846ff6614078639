/*
 * View contract that TagListPresenter feeds a non-null tag list into.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.TagListDataBean

interface TagListView: BaseView {

    fun withTagListData(data: TagListDataBean)
}
