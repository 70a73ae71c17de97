package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's home page: the user and his posts.
 */
public class HomeBean implements Serializable {

    private UserInfoBean userInfo;
    private ArrayList<CommonBean> dataList;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public ArrayList<CommonBean> getDataList() {
        return dataList;
    }
}
