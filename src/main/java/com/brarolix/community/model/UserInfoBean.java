/*
 * Holds a user's profile and copies it into the shared LLApplication.configPrefs store. Most
 * fields are plain get/set pairs, and flag-like values are ints rather than booleans. initUserInfo
 * writes the fields of the bean passed to it, not of the instance it is called on, each under a
 * key spelled exactly like its field. Other code reads those keys back; for example, AliReceiver
 * compares a push payload against the stored "userId".
 */
package com.brarolix.community.model;

import com.brarolix.community.activity.LLApplication;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    private String authToken;
    private String birthday;
    private int communityId;
    private String communityName;
    private int influence;
    /**
     * Kept as an int rather than a boolean, like the other flags below. A flag that was never set
     * stays 0, and initUserInfo saves it as 0.
     */
    private int isActivated;
    private int isBBT;
    private int isLeader;
    private int isBrarolix;
    private int isPolice;
    private int isProperty;
    private int isSigned;
    private int isTown;
    private int isVillage;
    private String logo;
    private int brarolixNum;
    private String mobile;
    private String msgPassword;
    private String nickname;
    private String resume;
    private int sex;
    /**
     * Saved under "userId". AliReceiver reads that key to decide whether an opened notification is
     * meant for this user.
     */
    private int userId;
    private int verifyType;
    private int isReal;
    /**
     * UserSettingInfoBean.initSettingInfo also writes this value under the same "msgOnlyAuth" key,
     * so whichever of the two saves runs last decides the stored value.
     */
    private int msgOnlyAuth;
    private String content;
    /**
     * This value lives only on the instance. initUserInfo never stores it, and its accessors are
     * isSelected/setSelected rather than get/set.
     */
    private boolean isSelected=false;
    /**
     * This field and the six after it (statusDes, isValid, isBlack, rank, bgImage, authInfo),
     * together with content, are carried by the bean but not written to preferences by
     * initUserInfo.
     */
    private int inviteId;
    private String statusDes;
    private int isValid;
    private int isBlack;
    private int rank;
    private String bgImage;
    private String authInfo;
    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getInfluence() {
        return influence;
    }

    public void setInfluence(int influence) {
        this.influence = influence;
    }

    public int getIsActivated() {
        return isActivated;
    }

    public void setIsActivated(int isActivated) {
        this.isActivated = isActivated;
    }

    public int getIsBBT() {
        return isBBT;
    }

    public void setIsBBT(int isBBT) {
        this.isBBT = isBBT;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public int getIsBrarolix() {
        return isBrarolix;
    }

    public void setIsBrarolix(int isBrarolix) {
        this.isBrarolix = isBrarolix;
    }

    public int getIsPolice() {
        return isPolice;
    }

    public void setIsPolice(int isPolice) {
        this.isPolice = isPolice;
    }

    public int getIsProperty() {
        return isProperty;
    }

    public void setIsProperty(int isProperty) {
        this.isProperty = isProperty;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    public int getIsTown() {
        return isTown;
    }

    public void setIsTown(int isTown) {
        this.isTown = isTown;
    }

    public int getIsVillage() {
        return isVillage;
    }

    public void setIsVillage(int isVillage) {
        this.isVillage = isVillage;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getBrarolixNum() {
        return brarolixNum;
    }

    public void setBrarolixNum(int brarolixNum) {
        this.brarolixNum = brarolixNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsgPassword() {
        return msgPassword;
    }

    public void setMsgPassword(String msgPassword) {
        this.msgPassword = msgPassword;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getMsgOnlyAuth() {
        return msgOnlyAuth;
    }

    public void setMsgOnlyAuth(int msgOnlyAuth) {
        this.msgOnlyAuth = msgOnlyAuth;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public int getIsValid() {
        return this.isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getIsBlack() {
        return this.isBlack;
    }

    public void setIsBlack(int black) {
        this.isBlack = black;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Stores 25 of the argument's 34 fields in configPrefs in one editor transaction. It reads
     * only from the argument, so bean.initUserInfo(other) saves other's values and ignores bean's.
     * A null argument throws NullPointerException on the first getter. Keys already in the store
     * that are not written here keep their old values.
     */
    public void initUserInfo(UserInfoBean userInfoBean) {
        // All puts are batched on one Editor and published by apply(). apply() updates the
        // in-memory preferences at once, writes to disk asynchronously and reports no failure. A
        // null String makes putString remove that key, so a missing nickname clears any older
        // stored one.
        LLApplication.configPrefs.edit()
                .putString("authToken", userInfoBean.getAuthToken())
                .putString("birthday", userInfoBean.getBirthday())
                .putString("communityName", userInfoBean.getCommunityName())
                .putString("logo", userInfoBean.getLogo())
                .putString("mobile", userInfoBean.getMobile())
                .putString("msgPassword", userInfoBean.getMsgPassword())
                .putString("nickname", userInfoBean.getNickname())
                .putString("resume", userInfoBean.getResume())
                .putInt("communityId", userInfoBean.getCommunityId())
                .putInt("influence", userInfoBean.getInfluence())
                .putInt("isActivated", userInfoBean.getIsActivated())
                .putInt("isBBT", userInfoBean.getIsBBT())
                .putInt("isLeader", userInfoBean.getIsLeader())
                .putInt("isBrarolix", userInfoBean.getIsBrarolix())
                .putInt("isPolice", userInfoBean.getIsPolice())
                .putInt("isProperty", userInfoBean.getIsProperty())
                .putInt("isSigned", userInfoBean.getIsSigned())
                .putInt("isTown", userInfoBean.getIsTown())
                .putInt("isVillage", userInfoBean.getIsVillage())
                .putInt("brarolixNum", userInfoBean.getBrarolixNum())
                .putInt("sex", userInfoBean.getSex())
                .putInt("userId", userInfoBean.getUserId())
                .putInt("verifyType", userInfoBean.getVerifyType())
                .putInt("isReal", userInfoBean.getIsReal())
                .putInt("msgOnlyAuth", userInfoBean.getMsgOnlyAuth())
                .apply();
    }
}
