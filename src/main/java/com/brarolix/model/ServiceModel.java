/*
 * Holds a typeid, name, icon and count; the only constructor takes all four values, so there is no
 * no-argument form.
 */
package com.brarolix.model;

/**
 * <p>服务分类</p>
 */
public class ServiceModel {
	public int typeid;
	public String name;
	public String icon;
	public int count;
	
	public ServiceModel(int typeid, String name, String icon, int count) {
		super();
		this.typeid = typeid;
		this.name = name;
		this.icon = icon;
		this.count = count;
	}
	
}
