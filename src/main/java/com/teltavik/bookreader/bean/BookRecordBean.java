/*
 * Mutable record of a book and a reading position within it, filled either field by field through
 * setters or through the all-argument constructor. Unlike the chapter beans, it does not implement
 * Serializable. The liked flag has two accessor pairs, isLike/setLike and getIsLike/setIsLike, and
 * both read and write the same field.
 */
package com.teltavik.bookreader.bean;

public class BookRecordBean {

        private String id;
        private String bookId;
        private String title;
        private String authorPseudonym;
        private String cover;
        private String synopsis;
        private String tag;
        private String gmtUpdateTime;
        /**
         * Both accessor pairs below use this field, so a write through either pair shows through
         * both.
         */
        private boolean isLike;
        private int wordCounts;
        private int chapters;
        /**
         * Kept as a String, and this class never parses or checks it.
         */
        private String lastRead;
        /**
         * Stored next to the int chapter below; this class does not keep the two in step, so each
         * must be set on its own.
         */
        private String chapterId;
        private int chapter;
        /**
         * Plain int with no range check; negative values are stored as given.
         */
        private int pagePos;
        private String contentRating;
        /**
         * Stored as text, unlike the int chapter fields; this class does no parsing of it.
         */
        private String firstPremiumChapter;

        /**
         * Leaves isLike false and the counts and position at 0, while every String field stays
         * null.
         */
        public BookRecordBean() {
        }

        /**
         * Copies each argument into the field of the same name, in declaration order. Swapping two
         * neighbouring String arguments, such as title and authorPseudonym, still compiles without
         * a warning, so callers must match the parameter order exactly.
         */
        public BookRecordBean(String id, String bookId, String title, String authorPseudonym, String cover, String synopsis, String tag, String gmtUpdateTime, boolean isLike, int wordCounts, int chapters, String lastRead, String chapterId, int chapter, int pagePos, String contentRating, String firstPremiumChapter) {
                this.id = id;
                this.bookId = bookId;
                this.title = title;
                this.authorPseudonym = authorPseudonym;
                this.cover = cover;
                this.synopsis = synopsis;
                this.tag = tag;
                this.gmtUpdateTime = gmtUpdateTime;
                this.isLike = isLike;
                this.wordCounts = wordCounts;
                this.chapters = chapters;
                this.lastRead = lastRead;
                this.chapterId = chapterId;
                this.chapter = chapter;
                this.pagePos = pagePos;
                this.contentRating = contentRating;
                this.firstPremiumChapter = firstPremiumChapter;

        }

        public String getChapterId() {
                return chapterId;
        }

        public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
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

        public int getChapter() {
                return chapter;
        }

        public void setChapter(int chapter) {
                this.chapter = chapter;
        }

        public int getPagePos() {
                return pagePos;
        }

        public void setPagePos(int pagePos) {
                this.pagePos = pagePos;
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

        public String getLastRead() {
                return lastRead;
        }

        public void setLastRead(String lastRead) {
                this.lastRead = lastRead;
        }

        /**
         * Reads the same field as getIsLike; if the field is renamed, both accessor pairs must
         * change together.
         */
        public boolean isLike() {
                return isLike;
        }

        public void setLike(boolean like) {
                isLike = like;
        }

        public String getGmtUpdateTime() {
                return gmtUpdateTime;
        }

        public void setGmtUpdateTime(String gmtUpdateTime) {
                this.gmtUpdateTime = gmtUpdateTime;
        }

        /**
         * Returns the same value as isLike(), and setIsLike writes the same field that setLike
         * writes.
         */
        public boolean getIsLike() {
                return isLike;
        }

        public void setIsLike(boolean like) {
                isLike = like;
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


}
