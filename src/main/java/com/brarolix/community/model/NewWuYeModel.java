package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The property office's page (/app/property/detail): banner, phones, staff, and keyStatus, the
 * state of the user's door key (which decides between applying for a key and opening doors).
 */
public class NewWuYeModel implements Serializable {

    private String title;
    private String image;
    private int keyStatus;
    private ArrayList<PhoneListBean> phoneList;
    private ArrayList<UserInfoBean> userList;
    private ArrayList<WyPhoneBean> wyphonelist;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public ArrayList<PhoneListBean> getPhoneList() {
        return phoneList;
    }

    public ArrayList<UserInfoBean> getUserList() {
        return userList;
    }

    public ArrayList<WyPhoneBean> getWyphonelist() {
        return wyphonelist;
    }

    /**
     * A property phone the key screens offer to dial.
     */
    public static class WyPhoneBean implements Serializable {
        private String title;
        private String number;

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }
    }
}
