/*
 * Wraps rows of books and a server total beneath the BaseBean code and msg, plus a client-side
 * type tag that is stored as given and never checked against a range.
 */
package com.teltavik.bookreader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Book list reply. type is set by the client: 0 marks the bookshelf recommendations, 1 the
 * collected books.
 */
public class BookListDataBean extends BaseBean {

    private BookListBean data;
    private int type;

    public BookListBean getData() {
        return data;
    }

    public void setData(BookListBean data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class BookListBean implements Serializable {
        private List<BookBean> rows;
        /**
         * total is kept as sent and is not computed from rows, so it can differ from rows.size().
         */
        private int total;

        public List<BookBean> getRows() {
            return rows;
        }

        public void setRows(List<BookBean> rows) {
            this.rows = rows;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
