/*
 * Holds two lists of GroupListInfoBean, each stored and returned as the same ArrayList reference.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupListBean implements Serializable{
    /**
     * ownList and joinList are independent. Nothing stops the same entry from appearing in both,
     * and either may be null.
     */
    private ArrayList<GroupListInfoBean> ownList;
    private ArrayList<GroupListInfoBean> joinList;

    public ArrayList<GroupListInfoBean> getOwnList() {
        return ownList;
    }

    public void setOwnList(ArrayList<GroupListInfoBean> ownList) {
        this.ownList = ownList;
    }

    public ArrayList<GroupListInfoBean> getJoinList() {
        return joinList;
    }

    public void setJoinList(ArrayList<GroupListInfoBean> joinList) {
        this.joinList = joinList;
    }
}
