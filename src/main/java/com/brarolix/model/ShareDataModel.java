/*
 * Serializable bundle of share data: title, content, image, url, an isnet flag, a tag flag and an
 * optional feed. Both the public fields and the setters can write values. img and isnet have
 * setters but no getters, so reading them goes through the public fields.
 */
package com.brarolix.model;

import java.io.Serializable;

public class ShareDataModel implements Serializable {
	public String title;
	public String content;
	public String img;
	public String url;
	public boolean isnet;
	private boolean tag;
	private BrarolixFeed.Feeds info;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIsnet(boolean isnet) {
		this.isnet = isnet;
	}

	public boolean isTag() {
		return tag;
	}

	public void setTag(boolean tag) {
		this.tag = tag;
	}

	public BrarolixFeed.Feeds getInfo() {
		return info;
	}

	public void setInfo(BrarolixFeed.Feeds info) {
		this.info = info;
	}
}
