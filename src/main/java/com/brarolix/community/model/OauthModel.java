/*
 * Holds a user profile from a third-party sign-in: nickname, image URL and sex, plus auth type,
 * open id, auth attributes and a map of all returned data. Accessors store and return values
 * directly. The map is kept by reference, so edits to it after setoAuthInfo show through
 * getoAuthInfo.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.Map;

public class OauthModel implements Serializable {
    private String nickname;
    private String imgurl;
    private int sex;

    private String oauthtype;//认证类型

    private String oauthopenid;//第三方用户OpenID，用openid来区分。

    private String oauthattrs;//第三方授权属性。

    private Map<String, Object> oAuthInfo;//第三方获取用户的的所有信息

    public String getOauthtype() {
        return oauthtype;
    }

    public void setOauthtype(String oauthtype) {
        this.oauthtype = oauthtype;
    }

    public String getOauthopenid() {
        return oauthopenid;
    }

    public void setOauthopenid(String oauthopenid) {
        this.oauthopenid = oauthopenid;
    }

    public String getOauthattrs() {
        return oauthattrs;
    }

    public void setOauthattrs(String oauthattrs) {
        this.oauthattrs = oauthattrs;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Accessor names keep the lower-case o of the field, so the methods are getoAuthInfo and
     * setoAuthInfo; bean tools that derive property names from accessors read the property as
     * oAuthInfo.
     */
    public Map<String, Object> getoAuthInfo() {
        return oAuthInfo;
    }

    public void setoAuthInfo(Map<String, Object> oAuthInfo) {
        this.oAuthInfo = oAuthInfo;
    }
}
