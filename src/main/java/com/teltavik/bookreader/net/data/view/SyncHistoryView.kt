/*
 * Receives the BaseBean returned by a successful history sync; errors reach the view through
 * BaseView's showErr.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface SyncHistoryView: BaseView {

    /**
     * 获得同步历史记录
     */
    fun withSyncHistoryData(data: BaseBean)

}
