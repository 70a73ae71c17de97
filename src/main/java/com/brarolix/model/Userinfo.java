/*
 * Serializable contact record that combines profile fields with per-contact list state: friend
 * level, group name, and the selection, block and follow flags.
 */
package com.brarolix.model;

import com.brarolix.util.PublicMethod;

import java.io.Serializable;

public class Userinfo implements Serializable {
	/**
	 * The fixed id lets older serialized instances still load after fields change; changing it
	 * makes them unreadable.
	 */
	private static final long serialVersionUID = -173776039278685667L;
	// userinfo 表
	public  int authlevel; 
	public  int authtype ;			//权限
	public String logo;
	public int userid;
	public String nickname;
	public int groupid;
	public int communityid;
	public  int viplevel;
	public String communityname;
	public  int sex;
	public  int level;			//好友等级
	public String group;		//分组的组名
	public  boolean ischeck =false;	//是否选择
	public  boolean isblack ;	//是否已拉黑
	public  boolean iscare ;	//是否已关注
	public String content ; //联系人备注
	/**
	 * Returns true exactly when PublicMethod.isEmpty reports group as not empty.
	 */
	public boolean isGroup(){
		return !PublicMethod.isEmpty(group);
	}
	public int msgonlyauth;  //是否仅接受认证用户短信
	
}
