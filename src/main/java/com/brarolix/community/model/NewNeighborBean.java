/*
 * Holds a tips string and a list of ListBean entries. Each ListBean describes one user with many
 * int flags, a few profile strings and a list of SkilllistBean skills. All three classes implement
 * Serializable, so a whole bean with its entries and skills can be written out, given a
 * serializable list implementation. Accessors store and return values and references directly,
 * with no checks.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class NewNeighborBean implements Serializable {


    private String tips;
    /**
     * Null until setList runs; getList hands back this same list, not a copy, so changes through
     * it affect this bean.
     */
    private List<ListBean> list;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One user entry. Most fields are int flags that default to 0 when unset; nothing here
     * restricts them to 0 and 1, so any int is stored as given and callers decide how to read
     * nonzero values.
     */
    public static class ListBean implements Serializable {
        private int authtype;

        private int isofficial;

        private int isleader;
        private int isnew;
        private int isblack;
        private int msgonlyauth;//是否只接收认证谈天
        private int viplevel;

        private int ispolice;
        private String content;
        private String logo;
        /**
         * An int id here, while skill ids in SkilllistBean are strings, so comparing the two needs
         * a conversion.
         */
        private int userid;
        private int sex;
        private String nickname;
        private int iscare;
        private int status;
        private int isPropertyWorker; //是否认证物业工作人员
        private int isPropertyTeam;  //是否认证物业团队

        /**
         * No setter limits its range, so any int is kept as given; 0 when never set.
         */
        private int verifyType;

        private int isBangBangTuan; //是否帮帮团
        private int isPoliceStation; //是否认证警务室
        private int isTown; //是否认证乡镇街道办实际工作人员(乡镇)
        private int isVillage;      //是否认证实际工作人员(村委)

        /**
         * Elements are SkilllistBean; null until setSkilllist is called, and getSkilllist returns
         * the same list object.
         */
        private List<SkilllistBean> skilllist;

        public int getIsPropertyWorker() {
            return isPropertyWorker;
        }

        public void setIsPropertyWorker(int isPropertyWorker) {
            this.isPropertyWorker = isPropertyWorker;
        }

        public int getIsPropertyTeam() {
            return isPropertyTeam;
        }

        public void setIsPropertyTeam(int isPropertyTeam) {
            this.isPropertyTeam = isPropertyTeam;
        }

        public int getIsofficial() {
            return isofficial;
        }

        public void setIsofficial(int isofficial) {
            this.isofficial = isofficial;
        }

        public int getIsleader() {
            return isleader;
        }

        public void setIsleader(int isleader) {
            this.isleader = isleader;
        }

        public int getIspolice() {
            return ispolice;
        }

        public void setIspolice(int ispolice) {
            this.ispolice = ispolice;
        }

        public int getVerifyType() {
            return verifyType;
        }

        public void setVerifyType(int verifyType) {
            this.verifyType = verifyType;
        }

        public int getIsBangBangTuan() {
            return isBangBangTuan;
        }

        public void setIsBangBangTuan(int isBangBangTuan) {
            this.isBangBangTuan = isBangBangTuan;
        }

        public int getIsPoliceStation() {
            return isPoliceStation;
        }

        public void setIsPoliceStation(int isPoliceStation) {
            this.isPoliceStation = isPoliceStation;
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

        public List<SkilllistBean> getSkilllist() {
            return skilllist;
        }

        public void setSkilllist(List<SkilllistBean> skilllist) {
            this.skilllist = skilllist;
        }

        public int getAuthtype() {
            return authtype;
        }

        public void setAuthtype(int authtype) {
            this.authtype = authtype;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsblack() {
            return isblack;
        }

        public void setIsblack(int isblack) {
            this.isblack = isblack;
        }

        public int getIscare() {
            return iscare;
        }

        public void setIscare(int iscare) {
            this.iscare = iscare;
        }

        public int getIsnew() {
            return isnew;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getMsgonlyauth() {
            return msgonlyauth;
        }

        public void setMsgonlyauth(int msgonlyauth) {
            this.msgonlyauth = msgonlyauth;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getViplevel() {
            return viplevel;
        }

        public void setViplevel(int viplevel) {
            this.viplevel = viplevel;
        }

    }

    /**
     * One skill: id and name are both strings and null until set; the id is not parsed or checked.
     */
    public static class SkilllistBean implements Serializable {
        private String skillid;
        private String skillname;

        public String getSkillid() {
            return skillid;
        }

        public void setSkillid(String skillid) {
            this.skillid = skillid;
        }

        public String getSkillname() {
            return skillname;
        }

        public void setSkillname(String skillname) {
            this.skillname = skillname;
        }
    }
}
