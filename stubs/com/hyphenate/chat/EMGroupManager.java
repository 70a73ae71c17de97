// Stand-in for the Hyphenate chat SDK's EMGroupManager (com.hyphenate.chat): the groups of the
// logged-in user, kept in this device's memory, and the listeners told of group changes (on the
// main thread). loadAllGroups, the "FromServer" calls and applyJoinToGroup ask the group server
// (EMClient.server), which holds the app server's groups and members. deliverGroupInvitation is
// where a group this user was put into comes in, as a chat connection would hand it over.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Takes in the user's groups from the group server; when it cannot be asked, the groups in memory stay. */
    public void loadAllGroups() {
        try {
            getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    /** The group with that id, or null when the user is in no such group. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** The groups the server has the user in; they replace those in memory. */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JSONArray list = (JSONArray) EMClient.getInstance().server("GET",
                "/users/" + EMClient.getInstance().requireUser() + "/joined_chatgroups");
        Map<String, EMGroup> joined = new LinkedHashMap<>();
        for (int i = 0; i < list.length(); i++) {
            EMGroup group = group(list.optJSONObject(i));
            joined.put(group.getGroupId(), group);
        }
        synchronized (this) {
            groups.clear();
            groups.putAll(joined);
        }
        return new ArrayList<>(joined.values());
    }

    /** The group as the server has it; kept in memory when the user is among its members. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = group((JSONObject) EMClient.getInstance().server("GET", "/chatgroups/" + groupId));
        synchronized (this) {
            if (group.members.contains(EMClient.getInstance().requireUser())) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    /** A group of the server's answer; a group kept in memory hands on its blocked state. */
    private synchronized EMGroup group(JSONObject json) {
        EMGroup group = new EMGroup(json.optString("groupid"), json.optString("groupname"), json.optString("owner"),
                json.optString("description"));
        JSONArray members = json.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            if (!group.members.contains(members.optString(i))) {
                group.members.add(members.optString(i));
            }
        }
        EMGroup known = groups.get(group.getGroupId());
        if (known != null) {
            group.msgBlocked = known.msgBlocked;
            group.blockedUsers.addAll(known.blockedUsers);
        }
        return group;
    }

    /** One page of members; cursor "" starts at the first, the returned cursor goes on after the page. */
    public synchronized EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize)
            throws HyphenateException {
        EMClient.getInstance().requireUser();
        List<String> members = find(groupId).members;
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(members.size(), from + pageSize);
        List<String> page = new ArrayList<>(members.subList(Math.min(from, to), to));
        return new EMCursorResult<>(page, String.valueOf(to));
    }

    public synchronized List<String> getBlockedUsers(String groupId) throws HyphenateException {
        EMClient.getInstance().requireUser();
        return new ArrayList<>(find(groupId).blockedUsers);
    }

    /** The owner cannot leave; a member leaves and the group is gone from this device. */
    public synchronized void leaveGroup(String groupId) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        EMGroup group = find(groupId);
        if (user.equals(group.getOwner())) {
            throw new HyphenateException(EMClient.ERROR_GROUP_PERMISSION, "the owner cannot leave the group");
        }
        groups.remove(groupId);
    }

    /** Only the owner may destroy the group. */
    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        if (!user.equals(find(groupId).getOwner())) {
            throw new HyphenateException(EMClient.ERROR_GROUP_PERMISSION, "only the owner can destroy the group");
        }
        groups.remove(groupId);
    }

    /** Messages of a blocked group are no longer taken in (see EMChatManager.deliverMessage). */
    public synchronized void blockGroupMessage(String groupId) throws HyphenateException {
        EMClient.getInstance().requireUser();
        find(groupId).msgBlocked = true;
    }

    public synchronized void unblockGroupMessage(String groupId) throws HyphenateException {
        EMClient.getInstance().requireUser();
        find(groupId).msgBlocked = false;
    }

    /**
     * Asks to join a group: the server keeps the application for the group's owner to accept, so
     * the user stays outside the group. A member, or a user the group refuses, gets an error.
     */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        EMClient.getInstance().server("POST", "/chatgroups/" + groupId + "/apply");
    }

    /**
     * Takes in a group that the logged-in user was invited into and so joined: the group, with its
     * owner, the inviter and the user as members, is kept, and the listeners'
     * onAutoAcceptInvitationFromGroup is called.
     */
    public void deliverGroupInvitation(final String groupId, String groupName, String description, String owner,
            final String inviter) throws HyphenateException {
        String user = EMClient.getInstance().requireUser();
        EMGroup group = new EMGroup(groupId, groupName, owner, description);
        for (String member : new String[] {inviter, user}) {
            if (!group.members.contains(member)) {
                group.members.add(member);
            }
        }
        synchronized (this) {
            groups.put(groupId, group);
        }
        EMClient.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (EMGroupChangeListener listener : listeners) {
                    listener.onAutoAcceptInvitationFromGroup(groupId, inviter, "");
                }
            }
        });
    }

    private EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMClient.ERROR_GROUP_NOT_FOUND, "no group " + groupId);
        }
        return group;
    }

    synchronized void clear() {
        groups.clear();
    }
}
