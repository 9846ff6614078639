/*
 * Carries a chapter text reply: the BaseBean code and msg plus one BookContentBean holding the
 * book id, chapter id, the text and its chapter record. Every field starts null and is filled only
 * through its setter.
 */
package com.teltavik.bookreader.bean;

import java.io.Serializable;

/**
 * Reply of the chapter text request.
 */
public class BookContentDataBean extends BaseBean {

    private BookContentBean data;

    public BookContentBean getData() {
        return data;
    }

    public void setData(BookContentBean data) {
        this.data = data;
    }

    /**
     * Serializable like the outer BaseBean, so the whole reply can be serialized together as long
     * as BookChapterBean can be too.
     */
    public static class BookContentBean implements Serializable {
        private String bid;
        private String cid;
        private String content;
        private BookChapterBean chapter;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public BookChapterBean getChapter() {
            return chapter;
        }

        public void setChapter(BookChapterBean chapter) {
            this.chapter = chapter;
        }
    }
}
