/*
 * Callbacks sent per task: start, success, final failure, and progress as finished versus total.
 */
package com.teltavik.bookreader.download

/**
 * 下载进度监听器
 */
interface BookContentDownloadListener {
    fun onStartDownload(task: BookContentDownloadTask)
    fun onSuccess(task: BookContentDownloadTask)
    fun onFailed(task: BookContentDownloadTask)
    fun onDownloadCount(finishCount:Int,count:Int,task: BookContentDownloadTask)
}
