/*
 * Serializable carrier for a task page: a rule page link, a top banner string and two lists of
 * CommonBean, one per task group. Every field starts as null and is filled only through its
 * setter. The getters hand back the stored list references, not copies, so a caller that edits a
 * returned list changes this bean's contents directly.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 接口返回的任务 部分字段
 */

public class TaskBean implements Serializable {

    /**
     * 规则页url
     */
    private String rulePageUrl;
    /**
     * 顶部banner图
     */
    private String topBanner;
    /**
     *  日常任务list
     */
    private ArrayList<CommonBean> commonList;
    /**
     *  新手任务list
     */
    private ArrayList<CommonBean> newbieList;

    public String getRulePageUrl() {
        return rulePageUrl;
    }

    public void setRulePageUrl(String rulePageUrl) {
        this.rulePageUrl = rulePageUrl;
    }


    public String getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(String topBanner) {
        this.topBanner = topBanner;
    }

    public ArrayList<CommonBean> getCommonList() {
        return commonList;
    }

    public void setCommonList(ArrayList<CommonBean> commonList) {
        this.commonList = commonList;
    }

    public ArrayList<CommonBean> getNewbieList() {
        return newbieList;
    }

    public void setNewbieList(ArrayList<CommonBean> newbieList) {
        this.newbieList = newbieList;

    }
}
