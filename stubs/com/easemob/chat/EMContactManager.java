// Stands in for the 2.x chat SDK's EMContactManager (com.easemob.chat): the blacklist, handed on to
// the 3.x replacement (stubs/com/hyphenate). There is no chat server and so no roster: the contact
// list is empty.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getContactUserNames() {
        return new ArrayList<>();
    }

    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(username, both);
        } catch (HyphenateException e) {
            throw new EaseMobException(e.getMessage());
        }
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        try {
            EMClient.getInstance().contactManager().removeUserFromBlackList(username);
        } catch (HyphenateException e) {
            throw new EaseMobException(e.getMessage());
        }
    }
}
