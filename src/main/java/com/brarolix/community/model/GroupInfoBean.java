/*
 * Holds one chat group's details as read-only values: texts, logo, owner id, an int public flag,
 * member counts and the member users themselves. Nothing in the class assigns a field, so each
 * stays null or 0 until something outside sets it. Being Serializable lets the whole group, member
 * list included, travel as one object.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A chat group's details (/app/message/group-info); owner is the owner's user id, visibleId the
 * number shown to users.
 */
public class GroupInfoBean implements Serializable {

    private String visibleId;
    private String name;
    private String description;
    private String logo;
    private int owner;
    private int isPublic;
    private int memberCount;
    private int maxUsers;
    /**
     * Serializing the group also serializes these UserInfoBean elements, so Java requires that
     * type to be Serializable too.
     */
    private ArrayList<UserInfoBean> memberList;

    public String getVisibleId() {
        return visibleId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public int getOwner() {
        return owner;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public ArrayList<UserInfoBean> getMemberList() {
        return memberList;
    }
}
