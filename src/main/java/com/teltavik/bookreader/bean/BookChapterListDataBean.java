/*
 * Wraps a chapter list response: the outer bean holds a BookChapterDataBean whose rows hold
 * BookChapterBean entries and whose total is stored apart from the list size.
 */
package com.teltavik.bookreader.bean;

import java.io.Serializable;
import java.util.List;

public class BookChapterListDataBean extends BaseBean implements Serializable {

    private BookChapterDataBean data;

    public BookChapterDataBean getData() {
        return data;
    }

    public void setData(BookChapterDataBean data) {
        this.data = data;
    }

    /**
     * Nothing ties total to rows.size(); rows stays null until it is set.
     */
    public static class BookChapterDataBean implements Serializable {
        private List<BookChapterBean> rows;
        private int total;

        public List<BookChapterBean> getRows() {
            return rows;
        }

        public void setRows(List<BookChapterBean> rows) {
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
