/*
 * A chat contact holding only a username.
 */
package com.easemob.chatuidemo.domain;

/**
 * 聊天联系人
 */
public class User {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
