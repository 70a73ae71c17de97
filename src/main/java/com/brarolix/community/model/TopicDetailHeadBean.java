/*
 * Serializable header for a topic detail view, grouping three CommonBean parts (base, main, hot),
 * a list of CommonBean and a GroupListInfoBean. All fields are null until set, and nothing here
 * chooses between hot and hotList, so the precedence described on hotList has to be applied by
 * whichever code reads both getters.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 话题详情头
 */

public class TopicDetailHeadBean implements Serializable {

    /**
     * 基本 字段
     */
    private CommonBean base;
    /**
     * 主描述
     */
    private CommonBean main;
    /**
     * 热词
     */
    private CommonBean hot;
    /**
     * 热词List，跟上面的二合一 ，这个优先级高
     */
    private ArrayList<CommonBean> hotList;
    /**
     * 消息推送 组
     */
    private GroupListInfoBean msgGroup;

    public CommonBean getBase() {
        return base;
    }

    public void setBase(CommonBean base) {
        this.base = base;
    }

    public CommonBean getMain() {
        return main;
    }

    public void setMain(CommonBean main) {
        this.main = main;
    }

    public CommonBean getHot() {
        return hot;
    }

    public void setHot(CommonBean hot) {
        this.hot = hot;
    }

    public ArrayList<CommonBean> getHotList() {
        return hotList;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getHotList.
     */
    public void setHotList(ArrayList<CommonBean> hotList) {
        this.hotList = hotList;
    }

    public GroupListInfoBean getMsgGroup() {
        return msgGroup;
    }

    public void setMsgGroup(GroupListInfoBean msgGroup) {
        this.msgGroup = msgGroup;
    }
}
