/*
 * Serializable, read-only report reason holding a content type number and a description.
 */
package com.brarolix.model;

import java.io.Serializable;

public class ReportTypeModel implements Serializable {
	private int contenttype;
	private String description;

	public int getContenttype() {
		return contenttype;
	}

	public String getDescription() {
		return description;
	}
}
