/*
 * Serializable account profile: identity and contact strings, community and level ints, auth and
 * VIP times as longs, and a group of int role flags. Each getter and setter reads or replaces a
 * single field with no checks. storeUserInfo copies every field of the User it is given into
 * LLApplication.configPrefs, using a key equal to the field name except verifyType, which goes in
 * as "verifytype", and a put method matching the field's Java type. A new field is therefore not
 * saved until a matching put is added to that chain, and nothing in this class reads the keys
 * back.
 */
package com.brarolix.community.model;

import com.brarolix.community.activity.LLApplication;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the field layout; changing any
 * field here makes previously serialized User objects fail to read back.
 */
public class User implements Serializable {

    private String idcard;
    private String birthday;
    /**
     * Its accessors are spelled getVerifytype and setVerifytype, so bean introspection sees a
     * property named verifytype, the same spelling used for its saved key, while the field itself
     * keeps a capital T.
     */
    private int verifyType;
    /**
     * These role flags are plain ints; nothing here restricts them to the two values their
     * comments list, and an unset flag reads 0.
     */
    private int isBangBangTuan; // 是否是帮帮团队 0代表不是，1 代表是
    private int isVillage;//能否进行村里相关的操作（召集话题）
    private int isTown; // 是否是城镇相关管理员 0代表不是，1 代表是
    private int isPoliceStation; // 是否是警务室 0代表不是，1 代表是
    private int isPropertyWorker;// 0:不是业委会成员 1:是业委会成员
    private int isPropertyTeam;// 0:不是物业团队成员 1:是物业团队成员
    private int invitecode;


    private int authtype;
    private int oldloulino;
    private int lifeid;
    /**
     * authtime, ctime and vipdeadtime are longs and are saved with putLong, so a reader must fetch
     * them as longs under the same keys.
     */
    private long authtime;
    private int authlevel;
    private long ctime;
    private long vipdeadtime;
    private int msgonlyauth;


    /**
     * These Strings stay null until set, and storeUserInfo passes such nulls straight into
     * putString without substituting anything.
     */
    private String content;// 个人简介
    private String nickname; // 昵称
    private String logo;  // 头像url
    private int addregplace;
    private int newmsg;
    private String email;
    private int newcomment;
    private int sex;
    private int groupid;
    private String communityname;
    /**
     * mobile is a long while telphone is a String, so the two phone-like fields are saved with
     * different put methods and must be read back as different types.
     */
    private long mobile;
    private String usertoken;
    private String realname;
    private int newnotice;
    private int userlevel;
    private String telphone;
    private String lifename;
    private int communityid;
    private int viplevel;
    private int loulino;// 用户编号
    private int status;
    /**
     * userid defaults to 0, so a User stored before setUserid runs is saved with userid 0.
     */
    private int userid;
    private int needperfectinfo;


    private int isofficial;    //是否是官方小助手
    private int ispolice;  // 是否被认证成线上社区警务员
    private int isleader;

    /**
     * Each accessor below only reads or replaces one field and validates nothing, so storeUserInfo
     * saves whatever value was last set.
     */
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

    public int getVerifytype() {
        return verifyType;
    }

    public void setVerifytype(int verifyType) {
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

    public int getIsleader() {
        return isleader;
    }

    public void setIsleader(int isleader) {
        this.isleader = isleader;
    }

    public int getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(int isofficial) {
        this.isofficial = isofficial;
    }

    public int getIspolice() {
        return ispolice;
    }

    public void setIspolice(int ispolice) {
        this.ispolice = ispolice;
    }

    public int getNeedperfectinfo() {
        return needperfectinfo;
    }

    public void setNeedperfectinfo(int needperfectinfo) {
        this.needperfectinfo = needperfectinfo;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(int invitecode) {
        this.invitecode = invitecode;
    }


    public long getVipdeadtime() {
        return vipdeadtime;
    }

    public void setVipdeadtime(long vipdeadtime) {
        this.vipdeadtime = vipdeadtime;
    }

    public int getMsgonlyauth() {
        return msgonlyauth;
    }

    public void setMsgonlyauth(int msgonlyauth) {
        this.msgonlyauth = msgonlyauth;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAuthtype() {
        return authtype;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public int getOldloulino() {
        return oldloulino;
    }

    public void setOldloulino(int oldloulino) {
        this.oldloulino = oldloulino;
    }

    public int getLifeid() {
        return lifeid;
    }

    public void setLifeid(int lifeid) {
        this.lifeid = lifeid;
    }

    public long getAuthtime() {
        return authtime;
    }

    public void setAuthtime(long authtime) {
        this.authtime = authtime;
    }

    public int getAuthlevel() {
        return authlevel;
    }

    public void setAuthlevel(int authlevel) {
        this.authlevel = authlevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getAddregplace() {
        return addregplace;
    }

    public void setAddregplace(int addregplace) {
        this.addregplace = addregplace;
    }

    public int getNewmsg() {
        return newmsg;
    }

    public void setNewmsg(int newmsg) {
        this.newmsg = newmsg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getNewcomment() {
        return newcomment;
    }

    public void setNewcomment(int newcomment) {
        this.newcomment = newcomment;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getCommunityname() {
        return communityname;
    }

    public void setCommunityname(String communityname) {
        this.communityname = communityname;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getNewnotice() {
        return newnotice;
    }

    public void setNewnotice(int newnotice) {
        this.newnotice = newnotice;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getLifename() {
        return lifename;
    }

    public void setLifename(String lifename) {
        this.lifename = lifename;
    }


    public int getCommunityid() {
        return communityid;
    }

    public void setCommunityid(int communityid) {
        this.communityid = communityid;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public int getLoulino() {
        return loulino;
    }

    public void setLoulino(int loulino) {
        this.loulino = loulino;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 存储用户信息
     */
    public void storeUserInfo(User user) {
        // Values come from the argument, not from this object: a.storeUserInfo(b) saves b's fields
        // and ignores a's, and private fields of user can be read directly because it is the same
        // class. All puts hang off the one editor returned by edit() and end with commit(). A null
        // user throws NullPointerException at user.birthday, after edit() but before any put or
        // commit. Keys are case-sensitive strings, so a reader must use the exact spellings here,
        // such as mixed-case isBangBangTuan beside lower-case verifytype.
        LLApplication.configPrefs.edit()
                .putString("birthday", user.birthday)
                .putInt("invitecode", user.invitecode)
                .putLong("vipdeadtime", user.vipdeadtime)
                .putInt("userid", user.userid)
                .putInt("msgonlyauth", user.msgonlyauth)
                .putString("content", user.content)
                .putInt("authtype", user.authtype)
                .putInt("oldloulino", user.oldloulino)
                .putInt("lifeid", user.lifeid)
                .putLong("authtime", user.authtime)
                .putInt("authlevel", user.authlevel)
                .putString("nickname", user.nickname)
                .putString("logo", user.logo)
                .putLong("ctime", user.ctime)
                .putInt("addregplace", user.addregplace)
                .putInt("newmsg", user.newmsg)
                .putString("email", user.email)
                .putInt("newcomment", user.newcomment)
                .putInt("sex", user.sex)
                .putInt("groupid", user.groupid)
                .putString("communityname", user.communityname)
                .putLong("mobile", user.mobile)
                .putString("usertoken", user.usertoken)
                .putString("realname", user.realname)
                .putInt("newnotice", user.newnotice)
                .putInt("userlevel", user.userlevel)
                .putString("telphone", user.telphone)
                .putString("idcard", user.idcard)
                .putString("lifename", user.lifename)
                .putInt("communityid", user.communityid)
                .putInt("viplevel", user.viplevel)
                .putInt("loulino", user.loulino)
                .putInt("status", user.status)
                .putInt("needperfectinfo", user.needperfectinfo)
                .putInt("verifytype", user.verifyType)
                .putInt("isBangBangTuan", user.isBangBangTuan)
                .putInt("isPoliceStation", user.isPoliceStation)
                .putInt("isTown", user.isTown)
                .putInt("isVillage", user.isVillage)
                .putInt("isPropertyTeam", user.isPropertyTeam)
                .putInt("isPropertyWorker", user.isPropertyWorker)
                .putInt("isleader", user.isleader)
                .putInt("isofficial", user.isofficial)
                .putInt("ispolice", user.ispolice)
                .commit();
    }
}
