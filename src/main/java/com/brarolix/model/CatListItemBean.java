/*
 * Serializable pair of a category id and its name, readable only.
 */
package com.brarolix.model;

import java.io.Serializable;

public class CatListItemBean implements Serializable {
	private int catid;
	private String catname;

	public int getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}
}
