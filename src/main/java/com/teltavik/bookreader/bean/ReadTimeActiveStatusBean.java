/*
 * Holds a drawStatus flag and a readTime long with no logic; they stay false and 0 until set.
 */
package com.teltavik.bookreader.bean;

public class ReadTimeActiveStatusBean {

    private boolean drawStatus;
    private long readTime;

    public boolean isDrawStatus() {
        return drawStatus;
    }

    public void setDrawStatus(boolean drawStatus) {
        this.drawStatus = drawStatus;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
