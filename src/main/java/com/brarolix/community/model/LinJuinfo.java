package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A neighbour in the old neighbour lists (/api/message/neighborlist).
 */
public class LinJuinfo implements Serializable {

    private String nickname;
    private int userid;

    public String getNickname() {
        return nickname;
    }

    public int getUserid() {
        return userid;
    }
}
