/*
 * Groups the chapters of a download with a list of chapters to unlock, and derives three figures
 * from them: the download index from the size of chapterBeans, the total price of locked chapters
 * from needUnlockBeans, and an item id from the last chapter. Both lists are stored by reference
 * exactly as the setters receive them.
 */
package com.teltavik.bookreader.bean;

import java.util.List;

public class DownloadBean {

    private boolean isDownloadFinish;
    private List<BookChapterBean> chapterBeans;
    private List<BookChapterBean> needUnlockBeans;
    /**
     * Only set and printed by toString; getNeedDownloadIndex computes its result from chapterBeans
     * instead of returning this field.
     */
    private int needDownloadIndex;
    private int needUnlockSize;

    public boolean isDownloadFinish() {
        return isDownloadFinish;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        isDownloadFinish = downloadFinish;
    }

    public List<BookChapterBean> getChapterBeans() {
        return chapterBeans;
    }

    public void setChapterBeans(List<BookChapterBean> chapterBeans) {
        this.chapterBeans = chapterBeans;
    }

    public int getNeedDownloadIndex() {
        // Returns the chapter count, whatever setNeedDownloadIndex stored. For example, 5 chapters
        // give 5 and a null list gives 0.
        return chapterBeans != null ? chapterBeans.size() : 0;
    }

    public void setNeedDownloadIndex(int needDownloadIndex) {
        this.needDownloadIndex = needDownloadIndex;
    }

    public int getNeedUnlockSize() {
        return needUnlockSize;
    }

    public void setNeedUnlockSize(int needUnlockSize) {
        this.needUnlockSize = needUnlockSize;
    }


    /**
     * Sums the discount price of locked entries only. For example, locked chapters priced 10 and
     * 20 plus an unlocked one give 30, and a null or empty list gives 0. If any entry throws, such
     * as a null entry, the stack trace is printed and the sum gathered so far is returned.
     */
    public int getUnlockPayCount() {
        int payCount = 0;
        try {
            if (needUnlockBeans == null) {
                return payCount;
            }
            if (needUnlockBeans.size() > 0) {
                for (int i = 0; i < needUnlockBeans.size(); i++) {
                    if (needUnlockBeans.get(i).isLocked()) {
                        payCount += needUnlockBeans.get(i).getDiscountPrice();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payCount;
    }

    /**
     * Id of the last chapter, which tells the tiers apart: each tier starts at the book's first
     * chapter. Returns an empty string when the list is null, empty, or ends with a null entry.
     */
    public String getItemID() {
        if (chapterBeans == null || chapterBeans.isEmpty()) {
            return "";
        }
        BookChapterBean bookChapterBean = chapterBeans.get(chapterBeans.size() - 1);
        if (bookChapterBean == null) {
            return "";
        } else {
            return bookChapterBean.getId();
        }
    }

    public List<BookChapterBean> getNeedUnlockBeans() {
        return needUnlockBeans;
    }

    public void setNeedUnlockBeans(List<BookChapterBean> needUnlockBeans) {
        this.needUnlockBeans = needUnlockBeans;
    }

    @Override
    public String toString() {
        // Gets the item id through getItemID, so a null or empty chapter list prints itemID=''.
        return "DownloadBean{" +
                "itemID='" + getItemID() + '\'' +
                ", chapterBeans=" + chapterBeans +
                ", needUnlockBeans=" + needUnlockBeans +
                ", needDownloadIndex=" + needDownloadIndex +
                ", needUnlockSize=" + needUnlockSize +
                ", isDownloadFinish=" + isDownloadFinish +
                '}';
    }
}
