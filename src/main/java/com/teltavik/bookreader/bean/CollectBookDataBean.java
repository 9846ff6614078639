/*
 * Records one collected book with its catalogue fields, first and last chapter markers, reading
 * position and rating, and optionally its loaded chapter list. The full constructor sets every
 * stored field in declaration order except the chapter list, which only setBookChapterList fills.
 * Being Serializable with a fixed serialVersionUID, an instance can be written and read back, but
 * the chapter list is transient and comes back null.
 */
package com.teltavik.bookreader.bean;

import java.io.Serializable;
import java.util.List;

public class CollectBookDataBean implements Serializable {

    /**
     * Fixed at 1L so serialized forms stay readable after compatible field changes; without it the
     * JVM derives an id from the class shape, and any change to the class would break reading
     * older data.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String bookId;
    private String title;
    private String authorPseudonym;
    private String cover;
    private String synopsis;
    private String tag;
    private int chapters;
    private String updated;
    /**
     * Backing field for both isLike and getLike; only setLike writes it.
     */
    private boolean isLike;
    private String chapterOne;
    private String chapterOneTitle;
    private int chapterOneOrder;
    private String lastChapter;
    private String lastRead;
    private String contentRating;
    private String firstPremiumChapter;
    /**
     * transient, so Java serialization skips it: a deserialized copy has null here even if the
     * list was set before writing.
     */
    private transient List<BookChapterBean> bookChapterList;

    /**
     * Leaves every String and the list null, the ints 0 and isLike false; the fields then come
     * from the setters.
     */
    public CollectBookDataBean() {
    }

    /**
     * Arguments follow field order, so swapping two adjacent String parameters still compiles and
     * lands values in the wrong fields; bookChapterList stays null.
     */
    public CollectBookDataBean(String id, String bookId, String title, String authorPseudonym, String cover, String synopsis, String tag, int chapters, String updated, boolean isLike, String chapterOne, String chapterOneTitle, int chapterOneOrder, String lastChapter, String lastRead, String contentRating, String firstPremiumChapter) {
        this.id = id;
        this.bookId = bookId;
        this.title = title;
        this.authorPseudonym = authorPseudonym;
        this.cover = cover;
        this.synopsis = synopsis;
        this.tag = tag;
        this.chapters = chapters;
        this.updated = updated;
        this.isLike = isLike;
        this.chapterOne = chapterOne;
        this.chapterOneTitle = chapterOneTitle;
        this.chapterOneOrder = chapterOneOrder;
        this.lastChapter = lastChapter;
        this.lastRead = lastRead;
        this.contentRating = contentRating;
        this.firstPremiumChapter = firstPremiumChapter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorPseudonym() {
        return authorPseudonym;
    }

    public void setAuthorPseudonym(String authorPseudonym) {
        this.authorPseudonym = authorPseudonym;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getChapters() {
        return chapters;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Returns the same value as getLike; either form of the boolean accessor reads the one isLike
     * field.
     */
    public boolean isLike() {
        return isLike;
    }

    public boolean getLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public String getChapterOne() {
        return chapterOne;
    }

    public void setChapterOne(String chapterOne) {
        this.chapterOne = chapterOne;
    }

    public String getChapterOneTitle() {
        return chapterOneTitle;
    }

    public void setChapterOneTitle(String chapterOneTitle) {
        this.chapterOneTitle = chapterOneTitle;
    }

    public int getChapterOneOrder() {
        return chapterOneOrder;
    }

    public void setChapterOneOrder(int chapterOneOrder) {
        this.chapterOneOrder = chapterOneOrder;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public String getContentRating() {
        return contentRating;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public String getFirstPremiumChapter() {
        return firstPremiumChapter;
    }

    public void setFirstPremiumChapter(String firstPremiumChapter) {
        this.firstPremiumChapter = firstPremiumChapter;
    }

    /**
     * Null unless setBookChapterList was called on this very instance, which includes any copy
     * just deserialized.
     */
    public List<BookChapterBean> getBookChapterList() {
        return bookChapterList;
    }

    public void setBookChapterList(List<BookChapterBean> bookChapterList) {
        this.bookChapterList = bookChapterList;
    }
}
