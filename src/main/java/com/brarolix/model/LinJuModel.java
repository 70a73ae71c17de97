/*
 * Serializable record of a user's id, nickname, logo and two flags; communityid is the only field
 * that can be changed after creation.
 */
package com.brarolix.model;

import java.io.Serializable;

public class LinJuModel implements Serializable {
	private int userid;
	private String nickname;
	private String logo;
	private int communityid;
	/**
	 * isblack and msgonlyauth are ints, not booleans, and their values are not interpreted here.
	 */
	private int isblack;
	private int msgonlyauth;

	public int getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLogo() {
		return logo;
	}

	public int getCommunityid() {
		return communityid;
	}

	public void setCommunityid(int communityid) {
		this.communityid = communityid;
	}

	public int getIsblack() {
		return isblack;
	}

	public int getMsgonlyauth() {
		return msgonlyauth;
	}
}
