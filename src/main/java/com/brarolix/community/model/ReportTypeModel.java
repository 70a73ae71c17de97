package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A reason a post can be reported for (static-config's reportTypeList).
 */
public class ReportTypeModel implements Serializable {

    private int contenttype;
    private String description;

    public int getContenttype() {
        return contenttype;
    }

    public String getDescription() {
        return description;
    }
}
