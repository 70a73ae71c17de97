package com.brarolix.community.model;

import java.io.Serializable;

/**
 * The user's address as the property fee screen reads it; addresstype tells which of its two
 * forms was filled.
 */
public class AdressModel implements Serializable {

    private int addresstype;
    private String cityname;
    private String areaname;
    private String communityname;
    private String content;
    private String contacts;
    private String phone;

    public int getAddresstype() {
        return addresstype;
    }

    public String getCityname() {
        return cityname;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getCommunityname() {
        return communityname;
    }

    public String getContent() {
        return content;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }
}
