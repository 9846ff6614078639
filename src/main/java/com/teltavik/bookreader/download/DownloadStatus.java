/*
 * Integer codes for a chapter download's state: not yet tried, succeeded, or failed.
 */
package com.teltavik.bookreader.download;

public class DownloadStatus {

    public static final int DOWNLOAD_STATUS_INIT = 0;
    public static final int DOWNLOAD_STATUS_SUCCESS = 1;
    public static final int DOWNLOAD_STATUS_FAIL = 2;

}
