// Stand-in for the Hyphenate chat SDK's EMGroup (com.hyphenate.chat): a chat group of the
// logged-in user, with its owner, members (the owner among them), blocked users and whether its
// messages are blocked on this device. Kept in this device's memory by EMGroupManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    private final String groupName;
    private final String owner;
    private final String description;
    final List<String> members = new ArrayList<>();
    final List<String> blockedUsers = new ArrayList<>();
    boolean msgBlocked;

    EMGroup(String groupId, String groupName, String owner, String description) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.description = description;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public String getDescription() {
        return description;
    }

    public boolean isMsgBlocked() {
        return msgBlocked;
    }
}
