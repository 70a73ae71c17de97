package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The community leaders block of the neighbours tab: a banner text, the page it opens, the
 * leaders.
 */
public class LeaderInfoBean implements Serializable {

    private String banner;
    private String url;
    private ArrayList<UserInfoBean> list;

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<UserInfoBean> getList() {
        return list;
    }
}
