/*
 * A mutable request object carrying a book id string and a start and end sort number, with a
 * getter and setter for each; both ints read as 0 until set.
 */
package com.teltavik.bookreader.bean;

public class ChapterBatchUnlockRequest {

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getEndSortNo() {
        return endSortNo;
    }

    public void setEndSortNo(int endSortNo) {
        this.endSortNo = endSortNo;
    }

    private String bid;
    private int endSortNo;


    public int getStartSortNo() {
        return startSortNo;
    }

    public void setStartSortNo(int startSortNo) {
        this.startSortNo = startSortNo;
    }

    private int startSortNo;

}
