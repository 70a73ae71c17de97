package com.brarolix.community.model;

/**
 * A mention typed into a post or comment: the inserted text and its length, so that the
 * cursor and deletion treat the mention as one piece.
 */
public class BeCalledPersonBean {

    private String userName;
    private int nameLength;

    public BeCalledPersonBean(String userName, int nameLength) {
        this.userName = userName;
        this.nameLength = nameLength;
    }

    public String getUserName() {
        return userName;
    }

    public int getNameLength() {
        return nameLength;
    }
}
