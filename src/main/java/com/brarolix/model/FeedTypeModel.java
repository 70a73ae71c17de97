/*
 * Serializable feed type with its number and description, plus a mutable state flag that defaults
 * to false.
 */
package com.brarolix.model;

import java.io.Serializable;

public class FeedTypeModel implements Serializable {
	private int type;
	private String description;
	private boolean state;

	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
