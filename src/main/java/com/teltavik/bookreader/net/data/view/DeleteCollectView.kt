/*
 * Callback that receives the plain result of a request to remove a favourite.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface DeleteCollectView : BaseView{
    /**
     * 网络请求 删除收藏
     */
    fun withDeleteCollectData(data : BaseBean);
}
