package com.teltavik.bookreader.net.inter

/**
 * All lengths are Long byte counts, so files over 2 GB fit. onFailure puts the message first and
 * the code second, the reverse of OnUploadGZipDataListener.onFailed.
 */
interface OnFileDownloadListener {

    /**
     * http请求开始，且还没建立连接，可以做诸如显示loading界面等操作
     *
     * @param contentLength 要下载的文件的总长度, 单位 byte
     */
    fun onStart(contentLength: Long)

    /**
     * http请求成功
     *
     * @param totalDownloadLength 一共下载的文件量, 单位 byte
     * @param contentLength       文件的总长度, 单位 byte
     */
    fun onSuccess(totalDownloadLength: Long, contentLength: Long)

    /**
     * 文件下载中进度
     *
     * @param currDownloadLength 当前下载的文件的长度, 单位 byte
     * @param contentLength 要下载的文件的总长度, 单位 byte
     */
    fun onDownloading(currDownloadLength: Long, contentLength: Long)

    /**
     * http请求失败了
     *
     * @param respMessage  http失败的提示信息
     * @param respCode  根据request请求过程中可能发生的错误类型
     */
    fun onFailure(respMessage: String, respCode: Int)

    /**
     * http请求结束，可以做诸如关闭loading界面等操作
     */
    fun onFinish()
}
