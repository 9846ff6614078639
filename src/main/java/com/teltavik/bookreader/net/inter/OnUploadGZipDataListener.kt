package com.teltavik.bookreader.net.inter

/**
 * onFailed gives the status code before the explanation text; onFinish is declared apart from both
 * outcomes.
 */
interface OnUploadGZipDataListener {
    /**
     * 上传成功
     *
     * @param content 响应内容
     */
    fun onSuccess(content: String)

    /**
     * http请求失败了
     */
    fun onFailed(statusCode: Int, expInfo: String)

    /**
     * http请求结束
     */
    fun onFinish()
}
