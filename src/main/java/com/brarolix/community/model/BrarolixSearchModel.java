/*
 * A serializable holder of one title string, read through getTitle.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class BrarolixSearchModel implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
