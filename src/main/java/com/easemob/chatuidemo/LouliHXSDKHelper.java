/*
 * Adds to the base chat helper the chat account id, its password and a contact map keyed by
 * string, all held in memory. The settings model comes from the config preferences.
 */
package com.easemob.chatuidemo;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.DefaultHXSDKModel;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天的帮助类：在HXSDKHelper之上记住聊天账号、密码和联系人
 */
public class LouliHXSDKHelper extends HXSDKHelper {

	private String hxId;
	private String password;
	private Map<String, User> contactList = new HashMap<String, User>();

	@Override
	protected HXSDKModel createModel() {
		return new DefaultHXSDKModel(appContext);
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * Forgets the account and puts in a fresh empty contact map, then hands the logout to the base
	 * helper with unbindDeviceToken true.
	 */
	public void logout(EMCallBack callback) {
		hxId = null;
		password = null;
		contactList = new HashMap<String, User>();
		logout(true, callback);
	}
}
