/*
 * A mutable delivery address: every field has a getter and a setter, so a screen can fill or edit
 * it piece by piece. All five parts are plain strings, and none is checked or combined here.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * The user's delivery address (/app/member/get-address).
 */
public class ReceiveAddressBean implements Serializable {

    private String contacts;
    private String phone;
    /**
     * Area, community name and street address are kept as three separate pieces, so any full
     * address must be joined by the caller.
     */
    private String area;
    private String communityName;
    private String address;

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
