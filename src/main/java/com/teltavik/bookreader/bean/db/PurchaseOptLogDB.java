/*
 * Keeps one purchase operation message with an optional id; the one-argument constructor leaves id
 * null, while the two-argument one sets both fields.
 */
package com.teltavik.bookreader.bean.db;

public class PurchaseOptLogDB {

    private Long id;
    private String msg;

    public PurchaseOptLogDB() {
    }

    public PurchaseOptLogDB(String msg) {
        this.msg = msg;
    }

    public PurchaseOptLogDB(Long id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
