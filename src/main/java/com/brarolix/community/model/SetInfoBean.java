package com.brarolix.community.model;

import java.io.Serializable;

/**
 * The tip line under a set of posts: its content, and the feed filter (channel, categoryId,
 * dataType, tagId) that a tap on it selects.
 */
public class SetInfoBean implements Serializable {

    private String content;
    private int channel;
    private int categoryId;
    private int dataType;
    private int tagId;

    public String getContent() {
        return content;
    }

    public int getChannel() {
        return channel;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getDataType() {
        return dataType;
    }

    public int getTagId() {
        return tagId;
    }
}
