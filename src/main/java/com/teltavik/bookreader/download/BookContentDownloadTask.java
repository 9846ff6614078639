/*
 * Holds the state of one chapter download: the chapter id, the fetched content, timestamps, the
 * owning download entry, a status taken from the DownloadStatus constants, and a retry counter.
 * The caller bumps the counter with updateRetryCount after a failed attempt and asks
 * isNeedRetryDownload before trying again.
 */
package com.teltavik.bookreader.download;

import com.teltavik.bookreader.bean.BookContentDataBean;
import com.teltavik.bookreader.bean.DownloadBean;

public class BookContentDownloadTask {


    //创建时间
    private String gmtCreateTime;
    //更新时间
    private String gmtUpdateTime;
    //章节id
    private String chapterId;
    //数据
    private BookContentDataBean.BookContentBean bookContent;
    //下载的状态
    private int downloadStatus = DownloadStatus.DOWNLOAD_STATUS_INIT;
    /**
     * Counts failed attempts; only changed through updateRetryCount or setRetryCount.
     */
    private int retryCount = 0;
    private DownloadBean downloadBean;

    private static final int RETRY_MAX_COUNT = 2;


    public String getGmtCreateTime() {
        return gmtCreateTime;
    }

    public void setGmtCreateTime(String gmtCreateTime) {
        this.gmtCreateTime = gmtCreateTime;
    }

    public String getGmtUpdateTime() {
        return gmtUpdateTime;
    }

    public void setGmtUpdateTime(String gmtUpdateTime) {
        this.gmtUpdateTime = gmtUpdateTime;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public BookContentDataBean.BookContentBean getBookContent() {
        return bookContent;
    }

    public void setBookContent(BookContentDataBean.BookContentBean bookContent) {
        this.bookContent = bookContent;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * True while retryCount is 0, 1 or 2, so it turns false after the third updateRetryCount call
     * (retryCount 3 > RETRY_MAX_COUNT 2).
     */
    public boolean isNeedRetryDownload() {
        return retryCount <= RETRY_MAX_COUNT;
    }

    public void updateRetryCount() {
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public DownloadBean getDownloadBean() {
        return downloadBean;
    }

    public void setDownloadBean(DownloadBean downloadBean) {
        this.downloadBean = downloadBean;
    }
}
