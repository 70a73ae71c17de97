/*
 * Holds a user's messaging and push-notification settings as int values and saves them into
 * LLApplication.configPrefs. initSettingInfo copies the fields of its argument, not of the
 * instance it is called on, each under a key named after its field.
 */
package com.brarolix.community.model;

import com.brarolix.community.activity.LLApplication;

import java.io.Serializable;

public class UserSettingInfoBean implements Serializable {
    private int msgOnlyAuth;
    private int pushMsg;
    private int pushAt;
    private int pushComment;
    private int pushDigg;
    private int pushVote;
    private int disturb;

    public int getMsgOnlyAuth() {
        return msgOnlyAuth;
    }

    public void setMsgOnlyAuth(int msgOnlyAuth) {
        this.msgOnlyAuth = msgOnlyAuth;
    }

    public int getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(int pushMsg) {
        this.pushMsg = pushMsg;
    }

    public int getPushAt() {
        return pushAt;
    }

    public void setPushAt(int pushAt) {
        this.pushAt = pushAt;
    }

    public int getPushComment() {
        return pushComment;
    }

    public void setPushComment(int pushComment) {
        this.pushComment = pushComment;
    }

    public int getPushDigg() {
        return pushDigg;
    }

    public void setPushDigg(int pushDigg) {
        this.pushDigg = pushDigg;
    }

    public int getPushVote() {
        return pushVote;
    }

    public void setPushVote(int pushVote) {
        this.pushVote = pushVote;
    }

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }

    /**
     * Writes all seven settings through one editor and applies them asynchronously; other keys in
     * configPrefs are left alone. The "msgOnlyAuth" key is shared with UserInfoBean.initUserInfo,
     * so the later of the two saves wins. A null argument throws NullPointerException.
     */
    public void initSettingInfo(UserSettingInfoBean settingInfoBean) {
        LLApplication.configPrefs.edit()
                .putInt("msgOnlyAuth", settingInfoBean.getMsgOnlyAuth())
                .putInt("pushMsg", settingInfoBean.getPushMsg())
                .putInt("pushAt", settingInfoBean.getPushAt())
                .putInt("pushComment", settingInfoBean.getPushComment())
                .putInt("pushDigg", settingInfoBean.getPushDigg())
                .putInt("pushVote", settingInfoBean.getPushVote())
                .putInt("disturb", settingInfoBean.getDisturb())
                .apply();
    }
}
