package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of system notices; lastTime is sent back as it came (a string cursor).
 */
public class RelatedToMeBean implements Serializable {

    private String lastTime;
    private List<CommonBean> list;

    public String getLastTime() {
        return lastTime;
    }

    public List<CommonBean> getList() {
        return list;
    }
}
