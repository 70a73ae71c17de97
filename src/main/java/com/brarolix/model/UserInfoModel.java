/*
 * Holds one user's profile, community, VIP, unread-count and token values as a mutable data object
 * with no behaviour of its own. Every field is public and also has a getter and setter that read
 * or write that same field, so direct access and accessor calls always see the same state. No
 * method validates, copies or synchronises anything, so range rules and thread safety are left to
 * callers.
 */
package com.brarolix.model;

/**
 * 用户信息，用于保存当前用户所有的基本信息
 * 
 */
public class UserInfoModel {
	/**
	 * Every field starts at zero or an empty string, so a newly built instance reads as a blank
	 * user with no null Strings. The setters take any value, including null for String fields,
	 * without checks.
	 */
	public int authlevel = 0;
	public int authtype = 0;
	public String logo = "";
	public int userid = 0;
	public String nickname = "";
	public int groupid = 0;
	/**
	 * loulino and oldloulino are independent ints, so setting one never changes the other; moving
	 * the current value into oldloulino is up to callers.
	 */
	public int loulino = 0;
	public int oldloulino = 0;
	public int communityid = 0;
	public int viplevel = 0;
	public String communityname = "";
	public int sex = 0;
	public int status = 0;
	/**
	 * vipdeadtime and ctime are long, unlike the other numeric fields, so they can hold values
	 * beyond the int range.
	 */
	public long vipdeadtime = 0L;
	/**
	 * The unread counters are plain ints with no bounds, and nothing here keeps them non-negative.
	 */
	public int newmsg = 0;
	public int newnotice = 0;
	public int newcomment = 0;
	public int lifeid = 0;
	public String lifename = "";
	public String usertoken = "";
	/**
	 * mobile is the only boxed field: it defaults to 0L, but setMobile accepts null, so a caller
	 * that unboxes getMobile() can get a NullPointerException.
	 */
	public Long mobile = 0L;
	public String birthday = "";
	public String content = "";
	public long ctime = 0L;
	public String email = "";
	public String idcard = "";
	/**
	 * Stored as an int, an invite code cannot keep leading zeros.
	 */
	public int invitecode = 0;
	public String realname = "";
	public String telphone = "";
	public int userlevel = 0;
	public int msgonlyauth = 0;

	public int getAuthlevel() {
		return authlevel;
	}

	public void setAuthlevel(int authlevel) {
		this.authlevel = authlevel;
	}

	public int getAuthtype() {
		return authtype;
	}

	public void setAuthtype(int authtype) {
		this.authtype = authtype;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public int getLoulino() {
		return loulino;
	}

	public void setLoulino(int loulino) {
		this.loulino = loulino;
	}

	public int getOldloulino() {
		return oldloulino;
	}

	public void setOldloulino(int oldloulino) {
		this.oldloulino = oldloulino;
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

	public String getCommunityname() {
		return communityname;
	}

	public void setCommunityname(String communityname) {
		this.communityname = communityname;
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

	public long getVipdeadtime() {
		return vipdeadtime;
	}

	public void setVipdeadtime(long vipdeadtime) {
		this.vipdeadtime = vipdeadtime;
	}

	public int getNewmsg() {
		return newmsg;
	}

	public void setNewmsg(int newmsg) {
		this.newmsg = newmsg;
	}

	public int getNewnotice() {
		return newnotice;
	}

	public void setNewnotice(int newnotice) {
		this.newnotice = newnotice;
	}

	public int getNewcomment() {
		return newcomment;
	}

	public void setNewcomment(int newcomment) {
		this.newcomment = newcomment;
	}

	public int getLifeid() {
		return lifeid;
	}

	public void setLifeid(int lifeid) {
		this.lifeid = lifeid;
	}

	public String getLifename() {
		return lifename;
	}

	public void setLifename(String lifename) {
		this.lifename = lifename;
	}

	public String getUsertoken() {
		return usertoken;
	}

	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}

	public Long getMobile() {
		return mobile;
	}

	public void setMobile(Long mobile) {
		this.mobile = mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public int getInvitecode() {
		return invitecode;
	}

	public void setInvitecode(int invitecode) {
		this.invitecode = invitecode;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public int getUserlevel() {
		return userlevel;
	}

	public void setUserlevel(int userlevel) {
		this.userlevel = userlevel;
	}

	public int getMsgonlyauth() {
		return msgonlyauth;
	}

	public void setMsgonlyauth(int msgonlyauth) {
		this.msgonlyauth = msgonlyauth;
	}

}
