/*
 * Describes one image folder; setDir also derives the name that ListImageDirPopupWindow shows, and
 * setName can overwrite it.
 */
package com.brarolix.photo.util;

/**
 * 一个图片文件夹：路径、名称、第一张图片和图片数
 */
public class ImageFloder {

	private String dir;
	private String firstImagePath;
	private String name;
	private int count;

	public String getDir() {
		return dir;
	}

	/** 设置路径，名称为路径的最后一段 */
	public void setDir(String dir) {
		this.dir = dir;
		// Keeps the text after the last slash: "/sdcard/DCIM/Camera" gives "Camera", a path with
		// no slash gives itself, one ending in a slash gives an empty name, and a null dir throws
		// NullPointerException.
		this.name = dir.substring(dir.lastIndexOf('/') + 1);
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
