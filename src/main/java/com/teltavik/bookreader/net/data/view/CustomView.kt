/*
 * Generic callback that delivers a response of any type T to a screen.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView

interface CustomView<T>  : BaseView{
    /**
     * 网络请求 通用数据
     */
    fun withData(data : T);

}
