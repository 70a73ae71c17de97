/*
 * Holds one catname string; being Serializable, it can be put into an Intent or a Bundle.
 */
package com.brarolix.model;

import java.io.Serializable;

public class XiaoMaibuTitle implements Serializable {
	private String catname;

	public String getCatname() {
		return catname;
	}
}
