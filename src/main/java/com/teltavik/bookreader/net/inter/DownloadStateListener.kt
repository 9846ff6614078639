package com.teltavik.bookreader.net.inter

import android.widget.ProgressBar
import android.widget.TextView

/**
 * 下载进度更新
 *
 */
interface DownloadStateListener {

    /**
     * Sizes are Int, so byte counts past Int.MAX_VALUE (about 2 GB) cannot be expressed.
     */
    fun onStartDownload(max:Int)
    /*
    @param size 已下载文件大小
     */
    fun onProgress(size:Int)
    fun onEndDownload()
    fun onDownloadFail()

    /**
     * 当dialog初始化时，给dialog
     * 设置下载百分比和进度
     * @param tvPercent 百分比
     * @param proBar 进度条
     */
    fun setDownloadPro(tvPercent: TextView, proBar: ProgressBar)
}
