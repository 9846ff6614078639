package com.teltavik.bookreader.bean;

import java.io.Serializable;

/**
 * Common envelope of the older MVP replies: only code 200 is a success.
 */
public class BaseBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
