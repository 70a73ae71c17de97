/*
 * Serializable, read-only holder for a search result's title, content and url.
 */
package com.brarolix.model;

import java.io.Serializable;

public class BrarolixSearchModel implements Serializable {
	private String title;
	private String content;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}
}
