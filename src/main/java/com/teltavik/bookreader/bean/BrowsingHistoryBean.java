/*
 * Holds a flat, serializable record describing a book, its author and its first chapter, with 37
 * fields that the full constructor fills in one call or that the empty constructor leaves at
 * defaults for setters to fill. No method checks, converts or derives anything: each getter
 * returns its field and each setter overwrites it. Two flags, like and isSelect, can be reached
 * through more than one accessor name, and each name reaches the same field. Every field is a
 * String, int or boolean, so default Java serialization covers the whole object.
 */
package com.teltavik.bookreader.bean;

import java.io.Serializable;

public class BrowsingHistoryBean implements Serializable {
    /**
     * Fixed at 0. Changing it makes Java deserialization fail with an InvalidClassException for
     * any data written under the old value.
     */
    private static final long serialVersionUID = 0L;
    private String id;
    private String bookId;
    private String title; //title
    /**
     * genre and language are int codes; nothing here limits their range, so any int is kept as
     * given.
     */
    private int genre;
    private int language;
    private String userId;
    private String authorUlogo;
    private String authorPseudonym;
    private int mainCharacatorGender;

     private int status;
     /**
      * An int rather than a boolean, so callers must compare it to values themselves; it is stored
      * apart from paywalledChapters, and nothing here keeps the two consistent.
      */
     private int  hasPaywalledChapters;
    private String coverImgUrl;
     private String synopsis;//简介
     private String tag;
     /**
      * wordCounts and the counters that follow are plain ints with no check for negative values or
      * overflow.
      */
     private int wordCounts;

     private int  paywalledChapters;
     private int    chapters;
     private int sort;
     private int iputaway;
     private int recommend;
    private int      periodTotal;
    private int  countBuy;
    private int countStudy;
    private int countLike;
    private int countRemark;
    private int countClick;
    private int gmtSort;
    private int  gmtEnable;
    /**
     * Creation and update times are stored as unparsed strings, so any format check or time-zone
     * handling has to happen in the caller.
     */
    private String gmtCreateTime;
    private String gmtUpdateTime;
    private String chapterOne;
    private String chapterOneTitle;
    private int chapterOneOrder;
    /**
     * like is read by both isLike() and getLike(), and isSelect by both isSelect() and
     * getIsSelect(), so either name in each pair sees the same value.
     */
    private boolean like;
    private String firstPremiumChapter;
    private String contentRating;
    /**
     * Not transient, so a selection state is written out with the rest of the object and restored
     * on read.
     */
    private boolean isSelect;

    /**
     * chapterOneTitle and chapterOneOrder are not tied to chapterOne here; each setter changes
     * only its own field.
     */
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

    /**
     * Arguments are assigned strictly in parameter order. Many neighbouring parameters share a
     * type (runs of int and String), so swapping two of them still compiles and silently stores
     * values in the wrong fields. No argument is checked, so null Strings are kept as null.
     */
    public BrowsingHistoryBean(String id, String bookId, String title, int genre, int language, String userId, String authorUlogo, String authorPseudonym, int mainCharacatorGender, int status, int hasPaywalledChapters, String coverImgUrl, String synopsis, String tag, int wordCounts, int paywalledChapters, int chapters, int sort, int iputaway, int recommend, int periodTotal, int countBuy, int countStudy, int countLike, int countRemark, int countClick, int gmtSort, int gmtEnable, String gmtCreateTime, String gmtUpdateTime, String chapterOne, String chapterOneTitle, int chapterOneOrder, boolean like, String firstPremiumChapter, String contentRating, boolean isSelect) {
        this.id = id;
        this.bookId = bookId;
        this.title = title;
        this.genre = genre;
        this.language = language;
        this.userId = userId;
        this.authorUlogo = authorUlogo;
        this.authorPseudonym = authorPseudonym;
        this.mainCharacatorGender = mainCharacatorGender;
        this.status = status;
        this.hasPaywalledChapters = hasPaywalledChapters;
        this.coverImgUrl = coverImgUrl;
        this.synopsis = synopsis;
        this.tag = tag;
        this.wordCounts = wordCounts;
        this.paywalledChapters = paywalledChapters;
        this.chapters = chapters;
        this.sort = sort;
        this.iputaway = iputaway;
        this.recommend = recommend;
        this.periodTotal = periodTotal;
        this.countBuy = countBuy;
        this.countStudy = countStudy;
        this.countLike = countLike;
        this.countRemark = countRemark;
        this.countClick = countClick;
        this.gmtSort = gmtSort;
        this.gmtEnable = gmtEnable;
        this.gmtCreateTime = gmtCreateTime;
        this.gmtUpdateTime = gmtUpdateTime;
        this.chapterOne = chapterOne;
        this.chapterOneTitle = chapterOneTitle;
        this.chapterOneOrder = chapterOneOrder;
        this.like = like;
        this.firstPremiumChapter = firstPremiumChapter;
        this.contentRating = contentRating;
        this.isSelect = isSelect;
    }

    /**
     * Leaves every String null, every int 0 and both booleans false until setters fill them.
     */
    public BrowsingHistoryBean() {
    }

    public int getGenre() {
        return genre;
    }

    public void setGenre(int genre) {
        this.genre = genre;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorUlogo() {
        return authorUlogo;
    }

    public void setAuthorUlogo(String authorUlogo) {
        this.authorUlogo = authorUlogo;
    }

    public int getMainCharacatorGender() {
        return mainCharacatorGender;
    }

    public void setMainCharacatorGender(int mainCharacatorGender) {
        this.mainCharacatorGender = mainCharacatorGender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHasPaywalledChapters() {
        return hasPaywalledChapters;
    }

    public void setHasPaywalledChapters(int hasPaywalledChapters) {
        this.hasPaywalledChapters = hasPaywalledChapters;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getPaywalledChapters() {
        return paywalledChapters;
    }

    public void setPaywalledChapters(int paywalledChapters) {
        this.paywalledChapters = paywalledChapters;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIputaway() {
        return iputaway;
    }

    public void setIputaway(int iputaway) {
        this.iputaway = iputaway;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getPeriodTotal() {
        return periodTotal;
    }

    public void setPeriodTotal(int periodTotal) {
        this.periodTotal = periodTotal;
    }

    public int getCountBuy() {
        return countBuy;
    }

    public void setCountBuy(int countBuy) {
        this.countBuy = countBuy;
    }

    public int getCountStudy() {
        return countStudy;
    }

    public void setCountStudy(int countStudy) {
        this.countStudy = countStudy;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public int getCountRemark() {
        return countRemark;
    }

    public void setCountRemark(int countRemark) {
        this.countRemark = countRemark;
    }

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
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

    public String getChapterOne() {
        return chapterOne;
    }

    public void setChapterOne(String chapterOne) {
        this.chapterOne = chapterOne;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Writes the same field as setIsSelect, so either setter can be used.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * id and bookId are separate strings; nothing here ties one to the other, and either may be
     * null after the empty constructor.
     */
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

    public int getWordCounts() {
        return wordCounts;
    }

    public void setWordCounts(int wordCounts) {
        this.wordCounts = wordCounts;
    }

    public int getChapters() {
        return chapters;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * Returns the same field as isLike(); the two differ only in name.
     */
    public boolean getLike() {
        return like;
    }

    /**
     * Same value as isSelect(), offered under a second name.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Held as a String and not checked against paywalledChapters or chapters.
     */
    public String getFirstPremiumChapter() {
        return firstPremiumChapter;
    }

    public void setFirstPremiumChapter(String firstPremiumChapter) {
        this.firstPremiumChapter = firstPremiumChapter;
    }

    public String getContentRating() {
        return contentRating;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }
}
