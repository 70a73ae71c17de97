package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the feed (/app/data/list): the posts, the page number and the lastTime cursor.
 */
public class PostDataListBean implements Serializable {

    private int page;
    private long lastTime;
    private List<CommonBean> list;

    public int getPage() {
        return page;
    }

    public long getLastTime() {
        return lastTime;
    }

    public List<CommonBean> getList() {
        return list;
    }
}
