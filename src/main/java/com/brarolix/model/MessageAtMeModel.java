/*
 * Holds message fields such as author id, nickname, content and images; ctime is a long and
 * imglist an array.
 */
package com.brarolix.model;

/**
 * <p>收到的消息类型</p>
 */
public class MessageAtMeModel {

	public int groupid;
	public int level;
	public int authorid;
	
	public String logo;
	public String nickname;
	public String content;	
	public int type;

	public long ctime;
	public int sex;
	
	public String[] imglist;
}
