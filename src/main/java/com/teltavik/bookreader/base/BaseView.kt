package com.teltavik.bookreader.base

/**
 * view基接口
 */
@Deprecated(message = "use MVVM")
interface BaseView {
    /**
     * 展示异常信息
     *
     * @param err
     */
    fun showErr(err: String?)

    /**
     * 显示进度条
     */
    fun showLoading()

    /**
     * 隐藏进度条
     */
    fun hideLoading()
}
