/*
 * One dialable phone entry: a display title and the number as text, with no setters.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class PhoneListBean implements Serializable {

    private String title;
    private String tel;

    public String getTitle() {
        return title;
    }

    public String getTel() {
        return tel;
    }
}
