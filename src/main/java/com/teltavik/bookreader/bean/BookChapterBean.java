/*
 * Holds one chapter's metadata and text, and works out its paid-access state and price from the
 * raw fields. isLocked and isFree both read premiumStatus, where only the exact string "1" marks a
 * premium chapter. isLocked also needs chapterUnlock to be 0, and the no-argument setChapterUnlock
 * moves it to 1. getDiscountPrice chooses between the discount fields and the wordPrice text, with
 * 1 as the last fallback. equals and hashCode cover the same twenty-one fields, so a field added
 * to one must be added to the other.
 */
package com.teltavik.bookreader.bean;

import android.text.TextUtils;

import com.teltavik.bookreader.engine.LogManager;

import java.io.Serializable;
import java.util.Objects;

/**
 * Chapter record serialized with java.io. Every non-transient field, including the discount
 * fields, is part of the stream.
 */
public class BookChapterBean implements Serializable {

    /**
     * Lists every instance field except discountPrice and discountStatus, so two instances that
     * differ only in discount state print the same while equals still tells them apart.
     */
    @Override
    public String toString() {
        return "BookChapterBean{" +
                "id='" + id + '\'' +
                ", bid='" + bid + '\'' +
                ", bookId='" + bookId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", md5VerifyCode='" + md5VerifyCode + '\'' +
                ", wordCounts=" + wordCounts +
                ", premiumStatus='" + premiumStatus + '\'' +
                ", gmtSort=" + gmtSort +
                ", gmtEnable=" + gmtEnable +
                ", gmtCreateTime='" + gmtCreateTime + '\'' +
                ", gmtUpdateTime='" + gmtUpdateTime + '\'' +
                ", content='" + content + '\'' +
                ", taskName='" + taskName + '\'' +
                ", chapterUnlock=" + chapterUnlock +
                ", wordPrice='" + wordPrice + '\'' +
                ", start=" + start +
                ", end=" + end +
                '}';
    }

    /**
     * Fixed stream version for java.io serialization; changing it makes streams written with the
     * current value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 56423411313L;
    private String id;
    private String bid;
    private String bookId;
    private String chapterId;
    private String chapterName;
    private int chapterOrder;
    private String md5VerifyCode;
    private int wordCounts;
    private String premiumStatus;
    private int gmtSort;
    private int gmtEnable;
    private String gmtCreateTime;
    private String gmtUpdateTime;
    /**
     * May be null here, but getContent replaces null with the empty string in place on first read.
     */
    private String content;

    /**
     * getDiscountPrice reads this only while discountStatus is true and only when it is above
     * zero; no constructor or setter in this class assigns it, so it stays 0 through those paths.
     */
    private int discountPrice;

    private String taskName;

    /**
     * isUnlock counts only the value 1 as unlocked and isLocked counts only 0 as locked, so a
     * value such as 2 makes a premium chapter neither locked nor unlocked.
     */
    private int chapterUnlock = 0; // 1:已解锁
    /**
     * Price kept as text; getDiscountPrice parses it only when every character is a digit.
     */
    private String wordPrice;


    private long start;
    private long end;


    /**
     * Public, mutable and serialized; it decides whether getDiscountPrice may return
     * discountPrice, and it also takes part in equals and hashCode.
     */
    public boolean discountStatus = false;

    /**
     * Works out the price in three steps: discountPrice when discountStatus is true and it is
     * above zero, otherwise wordPrice as an int, otherwise 1. For example, discountStatus true
     * with discountPrice 0 and wordPrice "30" gives 30; a wordPrice of null, "-5" or "2.5" fails
     * isDigitsOnly and gives 1.
     */
    public int getDiscountPrice() {
        if(discountStatus) if (discountPrice > 0) return discountPrice;
        if (wordPrice != null && TextUtils.isDigitsOnly(wordPrice)) {
            // A string of digits can still overflow int: "99999999999" makes parseInt throw, and
            // the exception is logged, not rethrown, and the method returns 1.
            try {
                return Integer.parseInt(wordPrice);
            } catch (Throwable e) {
                LogManager.INSTANCE.logThrowable(e, false);
                return 1;
            }
        } else return 1;
    }

    /**
     * Leaves every field at its default, so premiumStatus is null and the chapter reads as free
     * and not locked.
     */
    public BookChapterBean() {
    }

    /**
     * Assigns each listed field directly without validation; discountPrice and discountStatus are
     * not parameters and keep 0 and false.
     */
    public BookChapterBean(String id, String bid, String bookId, String chapterId, String chapterName, int chapterOrder, String md5VerifyCode, int wordCounts, String premiumStatus, int gmtSort, int gmtEnable, String gmtCreateTime, String gmtUpdateTime, String content, String taskName, int chapterUnlock, String wordPrice, long start, long end) {
        this.id = id;
        this.bid = bid;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.md5VerifyCode = md5VerifyCode;
        this.wordCounts = wordCounts;
        this.premiumStatus = premiumStatus;
        this.gmtSort = gmtSort;
        this.gmtEnable = gmtEnable;
        this.gmtCreateTime = gmtCreateTime;
        this.gmtUpdateTime = gmtUpdateTime;
        this.content = content;
        this.taskName = taskName;
        this.chapterUnlock = chapterUnlock;
        this.wordPrice = wordPrice;
        this.start = start;
        this.end = end;
    }

    /**
     * True only when premiumStatus is exactly "1" and chapterUnlock is 0; a null, "0" or any other
     * status is never locked, whatever chapterUnlock holds.
     */
    public boolean isLocked(){
        if (premiumStatus!=null&&premiumStatus.equals("1")){
            if (chapterUnlock==0){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * Marks the chapter unlocked by storing 1, the only value isUnlock accepts; the int overload
     * further down can store any value.
     */
    public void setChapterUnlock() {
        this.chapterUnlock = 1;
    }

    public boolean isUnlock(){
        if (chapterUnlock == 1){
            return true;
        }
        return false;
    }

    /**
     * Any status other than exactly "1", including null and strings such as " 1", counts as free;
     * this is the reverse of the premium test in isLocked, so a free chapter is never locked.
     */
    public boolean isFree() {
        if (premiumStatus==null){
            return true;
        }else if (premiumStatus.equals("1")){
            return false;
        }
        return true;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }


    public String getMd5VerifyCode() {
        return md5VerifyCode;
    }


    public void setMd5VerifyCode(String md5VerifyCode) {
        this.md5VerifyCode = md5VerifyCode;
    }

    public int getWordCounts() {
        return wordCounts;
    }

    public void setWordCounts(int wordCounts) {
        this.wordCounts = wordCounts;
    }

    public int getGmtSort() {
        return gmtSort;
    }

    public void setGmtSort(int gmtSort) {
        this.gmtSort = gmtSort;
    }

    public int getGmtEnable() {
        return gmtEnable;
    }

    public void setGmtEnable(int gmtEnable) {
        this.gmtEnable = gmtEnable;
    }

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

    /**
     * Turns a null content into the empty string and stores it, so after the first call equals and
     * hashCode see this instance as holding the empty string rather than null. It can then differ
     * from an otherwise equal copy whose content was never read.
     */
    public String getContent() {
        if (content==null){
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Puts the order number in front of the chapter name unless the trimmed name already starts
     * with that prefix. With chapterOrder 3, the name " 3. Intro " gives "3. Intro", "Intro" gives
     * "3. Intro", and a null name gives "3. ".
     */
    public String getOrderTitle(){
        String title = chapterOrder + ". ";
        if (!TextUtils.isEmpty(chapterName) && chapterName.trim().startsWith(title)){
            return chapterName.trim();
        }else {
            StringBuilder builder = new StringBuilder();
            builder.append(chapterOrder).append(". ").append(chapterName==null?"":chapterName.trim());
            return builder.toString();
        }
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getChapterUnlock() {
        return chapterUnlock;
    }

    /**
     * Stores the value without a check; for a premium chapter only 1 reads as unlocked and only 0
     * as locked.
     */
    public void setChapterUnlock(int chapterUnlock) {
        this.chapterUnlock = chapterUnlock;
    }

    public String getWordPrice() {
        return wordPrice;
    }

    public void setWordPrice(String wordPrice) {
        this.wordPrice = wordPrice;
    }

    public String getPremiumStatus() {
        return premiumStatus;
    }

    public void setPremiumStatus(String premiumStatus) {
        this.premiumStatus = premiumStatus;
    }

    /**
     * Compares by exact runtime class, so a subclass instance never equals a plain
     * BookChapterBean; all twenty-one fields take part, including content and the two discount
     * fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        BookChapterBean that = (BookChapterBean) obj;
        return chapterOrder == that.chapterOrder && wordCounts == that.wordCounts && gmtSort == that.gmtSort && gmtEnable == that.gmtEnable && chapterUnlock == that.chapterUnlock && start == that.start && end == that.end && discountStatus == that.discountStatus && discountPrice == that.discountPrice && Objects.equals(id, that.id) && Objects.equals(bid, that.bid) && Objects.equals(bookId, that.bookId) && Objects.equals(chapterId, that.chapterId) && Objects.equals(chapterName, that.chapterName) && Objects.equals(md5VerifyCode, that.md5VerifyCode) && Objects.equals(premiumStatus, that.premiumStatus) && Objects.equals(gmtCreateTime, that.gmtCreateTime) && Objects.equals(gmtUpdateTime, that.gmtUpdateTime) && Objects.equals(content, that.content) && Objects.equals(taskName, that.taskName) && Objects.equals(wordPrice, that.wordPrice);
    }

    /**
     * Combines the same fields as equals with the usual multiplier of 31, and folds each long's
     * high and low halves together with XOR. Most fields can change through setters or the public
     * discountStatus, so changing one after the bean is placed in a hash-based collection changes
     * its hash, and the bean can then no longer be found there.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (bid != null ? bid.hashCode() : 0);
        result = 31 * result + (bookId != null ? bookId.hashCode() : 0);
        result = 31 * result + (chapterId != null ? chapterId.hashCode() : 0);
        result = 31 * result + (chapterName != null ? chapterName.hashCode() : 0);
        result = 31 * result + chapterOrder;
        result = 31 * result + (md5VerifyCode != null ? md5VerifyCode.hashCode() : 0);
        result = 31 * result + wordCounts;
        result = 31 * result + (premiumStatus != null ? premiumStatus.hashCode() : 0);
        result = 31 * result + gmtSort;
        result = 31 * result + gmtEnable;
        result = 31 * result + (gmtCreateTime != null ? gmtCreateTime.hashCode() : 0);
        result = 31 * result + (gmtUpdateTime != null ? gmtUpdateTime.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (taskName != null ? taskName.hashCode() : 0);
        result = 31 * result + chapterUnlock;
        result = 31 * result + (wordPrice != null ? wordPrice.hashCode() : 0);
        result = 31 * result + (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        result = 31 * result + (discountStatus ? 1 : 0);
        result = 31 * result + discountPrice;
        return result;
    }
}
