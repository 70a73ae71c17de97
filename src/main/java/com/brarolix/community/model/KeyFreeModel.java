/*
 * Describes the user's door-key account as read-only data: the account type, tip text, card
 * number, the user's own info block, the doors and the sub-accounts. Counts sit beside their lists
 * as separate fields, and the nested door type carries the pins and password period its temporary
 * passwords depend on. Only a door's selected flag can be changed through this code.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's door-key account (/app/property/get-info): userType 1 is the main account holder,
 * whose sub-accounts are in subList; keyList holds the doors the user may open.
 */
public class KeyFreeModel implements Serializable {

    /**
     * An int code rather than a boolean; any value other than 1 is not the main account holder.
     */
    private int userType;
    private String tips;
    private String superMobile;
    /**
     * The outer cardNum belongs to this user; each sub-account carries its own cardNum in
     * SubListBean.
     */
    private String cardNum;
    private SelfInfoBean selfInfo;
    /**
     * keyCount is kept apart from keyList; nothing ties it to keyList.size(), so the two can
     * disagree.
     */
    private int keyCount;
    private ArrayList<KeyListBean> keyList;
    /**
     * Likewise subCount is a separate value from subList's size.
     */
    private int subCount;
    private List<SubListBean> subList;

    public int getUserType() {
        return userType;
    }

    public String getTips() {
        return tips;
    }

    public String getSuperMobile() {
        return superMobile;
    }

    public String getCardNum() {
        return cardNum;
    }

    public SelfInfoBean getSelfInfo() {
        return selfInfo;
    }

    public int getKeyCount() {
        return keyCount;
    }

    public ArrayList<KeyListBean> getKeyList() {
        return keyList;
    }

    public int getSubCount() {
        return subCount;
    }

    public List<SubListBean> getSubList() {
        return subList;
    }

    /**
     * The user's own name plus status and account descriptions, all as display text.
     */
    public static class SelfInfoBean implements Serializable {
        private String name;
        private String statusDes;
        private String accountDes;

        public String getName() {
            return name;
        }

        public String getStatusDes() {
            return statusDes;
        }

        public String getAccountDes() {
            return accountDes;
        }
    }

    /**
     * A door: clientId is the lock's address (hex), pin1/pin2 the pins its temporary passwords
     * are made from, pwdPeriod how many seconds such a password holds.
     */
    public static class KeyListBean implements Serializable {
        private String clientId;
        private String title;
        private String timeRange;
        private int pin1;
        private int pin2;
        /**
         * In seconds: for example, a pwdPeriod of 300 means a temporary password holds for five
         * minutes.
         */
        private int pwdPeriod;
        /**
         * The only door field with a setter, so it is the one state code can change on a door.
         * KeyListModel.KeyListBean inherits it.
         */
        private boolean selected;

        public String getClientId() {
            return clientId;
        }

        public String getTitle() {
            return title;
        }

        public String getTimeRange() {
            return timeRange;
        }

        public int getPin1() {
            return pin1;
        }

        public int getPin2() {
            return pin2;
        }

        public int getPwdPeriod() {
            return pwdPeriod;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A sub-account: subId is its int identifier, and the other fields are texts for name, mobile,
     * relation, status and card number.
     */
    public static class SubListBean implements Serializable {
        private int subId;
        private String name;
        private String mobile;
        private String relation;
        private String statusDes;
        private String cardNum;

        public int getSubId() {
            return subId;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRelation() {
            return relation;
        }

        public String getStatusDes() {
            return statusDes;
        }

        public String getCardNum() {
            return cardNum;
        }
    }
}
