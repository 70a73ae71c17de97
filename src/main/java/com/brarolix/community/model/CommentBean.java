package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a post's comments or likes: the blocks in data, lastTime the next page's cursor.
 */
public class CommentBean implements Serializable {

    private long lastTime;
    private List<CommonBean> data;

    public long getLastTime() {
        return lastTime;
    }

    public List<CommonBean> getData() {
        return data;
    }
}
