package com.teltavik.bookreader.bean;

/**
 * Reply of the avatar upload and of the user info request.
 */
public class UploadHeadDataBean extends BaseBean {

    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
