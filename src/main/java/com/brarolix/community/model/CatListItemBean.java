package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A service category a new store can be filed under.
 */
public class CatListItemBean implements Serializable {

    private int catid;
    private String catname;

    public int getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }
}
