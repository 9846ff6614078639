package com.teltavik.bookreader.bean;

/**
 * Books offered when the reader is left.
 */
public class ReaderEndRecommendBean extends BaseBean {

    private RecommendBookListBean data;

    public RecommendBookListBean getData() {
        return data;
    }

    public void setData(RecommendBookListBean data) {
        this.data = data;
    }
}
