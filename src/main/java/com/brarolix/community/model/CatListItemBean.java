package com.brarolix.community.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A service category a new store can be filed under.
 */
public class CatListItemBean implements Serializable {

    private int catid;
    private String catname;

    /**
     * From one element of the category list as Gson reads it into a map (numbers as Double).
     */
    public CatListItemBean(Map<String, Object> item) {
        catid = ((Number) item.get("catid")).intValue();
        catname = (String) item.get("catname");
    }

    public int getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }
}
