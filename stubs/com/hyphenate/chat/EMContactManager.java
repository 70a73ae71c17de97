// Stand-in for the Hyphenate chat SDK's EMContactManager (com.hyphenate.chat): the logged-in
// user's blacklist, kept in this device's memory. Messages from a blacklisted user are not taken in
// (see EMChatManager.deliverMessage).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

public class EMContactManager {

    private final Set<String> blackList = new HashSet<>();

    EMContactManager() {
    }

    /** keepBothSides has no effect here: there is no other side to keep the contact on. */
    public synchronized void addUserToBlackList(String username, boolean keepBothSides) throws HyphenateException {
        EMClient.getInstance().requireUser();
        blackList.add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        EMClient.getInstance().requireUser();
        blackList.remove(username);
    }

    synchronized boolean isBlocked(String username) {
        return blackList.contains(username);
    }

    synchronized void clear() {
        blackList.clear();
    }
}
