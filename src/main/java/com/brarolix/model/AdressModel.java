/*
 * Serializable record of one address with its contact and phone; every field has a getter.
 */
package com.brarolix.model;

import java.io.Serializable;

public class AdressModel implements Serializable {
	private String addressdes;
	private int addresstype;
	private String areaname;
	private String cityname;
	private String communityname;
	private String contacts;
	/**
	 * Content is the only field with a setter, so it is the one callers can replace after the
	 * object is built.
	 */
	private String content;
	private String phone;

	public String getAddressdes() {
		return addressdes;
	}

	public int getAddresstype() {
		return addresstype;
	}

	public String getAreaname() {
		return areaname;
	}

	public String getCityname() {
		return cityname;
	}

	public String getCommunityname() {
		return communityname;
	}

	public String getContacts() {
		return contacts;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhone() {
		return phone;
	}
}
