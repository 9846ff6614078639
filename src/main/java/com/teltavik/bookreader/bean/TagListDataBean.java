package com.teltavik.bookreader.bean;

import java.util.List;

/**
 * Reply of the book tag request.
 */
public class TagListDataBean extends BaseBean {

    private List<TagBean> data;

    public List<TagBean> getData() {
        return data;
    }

    public void setData(List<TagBean> data) {
        this.data = data;
    }
}
