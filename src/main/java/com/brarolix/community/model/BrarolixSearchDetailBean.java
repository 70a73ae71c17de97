/*
 * Carries one search-detail payload: a long lastTime value and three lists, typed CommonBean,
 * GroupListInfoBean and UserInfoBean. Each accessor stores or returns the given reference as is. A
 * list therefore stays null until its setter runs, and edits made through a getter's result show
 * up in this bean.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BrarolixSearchDetailBean implements Serializable {

    /**
     * Defaults to 0 until setLastTime is called; no accessor checks or changes the value.
     */
    private long lastTime;
    private ArrayList<CommonBean> dataList;
    private ArrayList<GroupListInfoBean> msgGroupList;
    private ArrayList<UserInfoBean> neighborList;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public ArrayList<CommonBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<CommonBean> dataList) {
        this.dataList = dataList;
    }

    public ArrayList<GroupListInfoBean> getMsgGroupList() {
        return msgGroupList;
    }

    public void setMsgGroupList(ArrayList<GroupListInfoBean> msgGroupList) {
        this.msgGroupList = msgGroupList;
    }

    public ArrayList<UserInfoBean> getNeighborList() {
        return neighborList;
    }

    public void setNeighborList(ArrayList<UserInfoBean> neighborList) {
        this.neighborList = neighborList;
    }
}
