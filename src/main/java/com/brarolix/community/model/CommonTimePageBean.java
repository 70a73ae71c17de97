package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a time-paged list: the blocks, and lastTime, the cursor the next page is asked
 * with (last_time).
 */
public class CommonTimePageBean implements Serializable {

    private long lastTime;
    private List<CommonBean> list;

    public long getLastTime() {
        return lastTime;
    }

    public List<CommonBean> getList() {
        return list;
    }
}
