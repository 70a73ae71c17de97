/*
 * Serializable, read-only banner entry with category id and name, logo, show type, title and url.
 * showtype is an int whose values are not interpreted here.
 */
package com.brarolix.model;

import java.io.Serializable;

public class NewFuWuZhanBannerBean implements Serializable {
	private int categoryid;
	private String categoryname;
	private String logo;
	private int showtype;
	private String title;
	private String url;

	public int getCategoryid() {
		return categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public String getLogo() {
		return logo;
	}

	public int getShowtype() {
		return showtype;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
