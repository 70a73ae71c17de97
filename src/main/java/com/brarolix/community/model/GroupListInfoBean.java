/*
 * A lighter row view of a chat group for lists: id and name as text, a logo, three int flags and
 * the current and maximum member counts. All fields are read-only, with no setters.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A chat group in a list; approval 1 means joining needs the owner's consent, isMember and
 * isPublic are 0/1.
 */
public class GroupListInfoBean implements Serializable {

    private String groupId;
    private String groupName;
    private String logo;
    private int approval;
    private int isMember;
    private int isPublic;
    /**
     * memberCount and maxUsers are separate values, and nothing here checks that the first stays
     * at or below the second.
     */
    private int memberCount;
    private int maxUsers;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLogo() {
        return logo;
    }

    public int getApproval() {
        return approval;
    }

    public int getIsMember() {
        return isMember;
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
}
