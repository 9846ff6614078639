/*
 * Stores one search entry: an optional id, the query text and the time of the search.
 */
package com.teltavik.bookreader.bean;

public class SearchHistoryBean {

    /**
     * Boxed so it can be null, which the no-arg constructor leaves it; searchTime is primitive and
     * defaults to 0.
     */
    private Long id;
    private String name;
    private long searchTime;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(Long id, String name, long searchTime) {
        this.id = id;
        this.name = name;
        this.searchTime = searchTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
