package com.teltavik.bookreader.base

/**
 * Both error callbacks may receive a null message.
 */
interface Callback<in T> {
    /**
     * 开始回调
     */
    fun onStart()

    /**
     * 结束回调
     */
    fun onComplete()

    /**
     * 成功的回调
     *
     * @param data
     */
    fun onSuccess(data: T?)

    /**
     * 数据异常的回调
     */
    fun onError(responseMsg: String?)

    /**
     * 请求异常的回调
     */
    fun onFailure(msg: String?)
}
