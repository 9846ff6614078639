/*
 * Holds the book town module reply: data wraps a list of rows, and each row carries an id, a style
 * code, a title, its books, a separate book count and tags. Every field is plain storage with no
 * checks, so nulls pass to callers unchanged.
 */
package com.teltavik.bookreader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Module list of the book town page; each row is drawn in the style its modelType names.
 */
public class BookListRecommendsBean extends BaseBean {

    private BookListRecommendsData data;

    public BookListRecommendsData getData() {
        return data;
    }

    public void setData(BookListRecommendsData data) {
        this.data = data;
    }

    /**
     * Sits between the reply and the rows; a missing data or rows entry stays null, so callers
     * reach the list through two null checks.
     */
    public static class BookListRecommendsData implements Serializable {
        private List<BookListStyleBean> rows;

        public List<BookListStyleBean> getRows() {
            return rows;
        }

        public void setRows(List<BookListStyleBean> rows) {
            this.rows = rows;
        }
    }

    public static class BookListStyleBean implements Serializable {
        private String id;
        /**
         * Plain int, kept without any range check.
         */
        private int modelType;
        private String modelTitle;
        private List<BookBean> bookDTOList;
        /**
         * Stored on its own rather than read from bookDTOList, so it can disagree with
         * getBookDTOList().size().
         */
        private int bookDTOListSize;
        private List<String> tags;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getModelType() {
            return modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public String getModelTitle() {
            return modelTitle;
        }

        public void setModelTitle(String modelTitle) {
            this.modelTitle = modelTitle;
        }

        public List<BookBean> getBookDTOList() {
            return bookDTOList;
        }

        public void setBookDTOList(List<BookBean> bookDTOList) {
            this.bookDTOList = bookDTOList;
        }

        public int getBookDTOListSize() {
            return bookDTOListSize;
        }

        public void setBookDTOListSize(int bookDTOListSize) {
            this.bookDTOListSize = bookDTOListSize;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
