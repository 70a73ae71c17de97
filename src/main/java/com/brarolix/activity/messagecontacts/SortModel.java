/*
 * Holds one contact row for SortAdapter: the name, the sort key whose first character picks its
 * letter section, the avatar key, the user id and per-screen flags.
 */
package com.brarolix.activity.messagecontacts;

import java.io.Serializable;

public class SortModel implements Serializable {

	private String name; // 显示的数据

	private String sortLetters; // 显示数据拼音的首字母

	private String imglogo; // 人头像url

	private int userid; // 用户id

	/**
	 * Public and mutable; SortAdapter sets it to true for contacts that were already picked.
	 */
	public boolean ischeck = false; // 用于判断联系人列表的的选择

	public void setUserid(int userid) {

		this.userid = userid;

	}

	public int getUserid() {

		return userid;

	}

	public void setIscheck(boolean ischeck) {

		this.ischeck = ischeck;

	}

	public boolean isIscheck() {

		return ischeck;

	}

	public void setImglogo(String imglogo) {

		this.imglogo = imglogo;

	}

	public String getImglogo() {

		return imglogo;

	}

	private int msgonlyauth;

	public void setMsgonlyauth(int msgonlyauth) {

		this.msgonlyauth = msgonlyauth;
	}

	public int getMsgonlyauth() {

		return msgonlyauth;
	}

	/**
	 * SortAdapter treats 1 as blocked: the name gets the hint colour, and on the send-message
	 * screen the check box is hidden.
	 */
	public int isblack; // 是否被屏蔽

	public void setIsblack(int isblack) {
		this.isblack = isblack;
	}

	public int getIsblack() {
		return isblack;
	}

	public String getName() {

		return name;

	}

	public void setName(String name) {

		this.name = name;

	}

	public String getSortLetters() {

		return sortLetters;

	}

	public void setSortLetters(String sortLetters) {

		this.sortLetters = sortLetters;

	}

}
