/*
 * Holds registration data: user id, mobile number, message password, activation flag, a second int
 * number and an auth token. Fields are set and read directly with no checks, and each stays 0 or
 * null until set.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class RegistInfoBean implements Serializable {

    private int userId;
    private String mobile;
    /**
     * msgPassword and authToken are plain strings in a Serializable bean, so serializing it writes
     * them out along with every other field.
     */
    private String msgPassword;
    /**
     * Int flag defaulting to 0; nothing here limits it to 0 or 1.
     */
    private int isActivated;
    private int brarolixNum;
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getIsActivated() {
        return isActivated;
    }

    public void setIsActivated(int isActivated) {
        this.isActivated = isActivated;
    }

    public int getBrarolixNum() {
        return brarolixNum;
    }

    public void setBrarolixNum(int brarolixNum) {
        this.brarolixNum = brarolixNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsgPassword() {
        return msgPassword;
    }

    public void setMsgPassword(String msgPassword) {
        this.msgPassword = msgPassword;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
