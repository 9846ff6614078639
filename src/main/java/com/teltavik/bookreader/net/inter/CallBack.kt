package com.teltavik.bookreader.net.inter

/**
 * Success hands over the raw response string; failure gives only an integer code, no message.
 */
interface CallBack {
    /**
     * 接口回调
     *
     * @param responseStr 响应的string数据
     */
    fun onSuccess(responseStr: String)

    /**
     * 失败返回
     *
     * @param responseCode
     */
    fun onFailure(responseCode: Int)
}
