/*
 * Serializable, read-only entry with a type id and name, a default marker held as an int, a show
 * type and a url.
 */
package com.brarolix.model;

import java.io.Serializable;

public class NewFuWuZhanListBean implements Serializable {
	private int typeid;
	private String typename;
	private int isdefault;
	private int showtype;
	private String url;

	public int getTypeid() {
		return typeid;
	}

	public String getTypename() {
		return typename;
	}

	public int getIsdefault() {
		return isdefault;
	}

	public int getShowtype() {
		return showtype;
	}

	public String getUrl() {
		return url;
	}
}
