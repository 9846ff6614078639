/*
 * Callback for a screen that shows both the favourites list and hot recommendations, both
 * delivered as the same book-list type.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BookListDataBean

interface CollectListView  : BaseView{
    /**
     * 网络请求 获取收藏列表
     */
    fun withCollectListData(data : BookListDataBean);

    /**
     * 网络请求 获取热门推荐
     */
    fun withTopRecommendListData(data : BookListDataBean);
}
