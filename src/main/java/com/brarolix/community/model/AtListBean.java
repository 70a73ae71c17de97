package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A user mentioned with @nickname in a post or comment.
 */
public class AtListBean implements Serializable {

    private int userId;
    private String nickname;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
