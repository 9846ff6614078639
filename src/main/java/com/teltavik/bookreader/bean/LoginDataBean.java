package com.teltavik.bookreader.bean;

/**
 * Reply of the register request; data holds the new login.
 */
public class LoginDataBean extends BaseBean {

    private LoginBean data;

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }
}
