/*
 * Holds one service entry: name, logo, worktime, address, phone, distance, call count and an isfav
 * flag. The accessors pass values through unchanged, apart from getLogo.
 */
package com.brarolix.model;

/**
 * <p>服务分类列表</p>
 */
public class ServiceListModel {
	public String address;
	public int callcount;
	public String distance;
	public int serviceid;
	public String name,logo,worktime;
	public String phone;
	public boolean isfav;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getCallcount() {
		return callcount;
	}
	public void setCallcount(int callcount) {
		this.callcount = callcount;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public int getServiceid() {
		return serviceid;
	}
	public void setServiceid(int serviceid) {
		this.serviceid = serviceid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Prepends the fixed image host prefix to the stored key, so setLogo("a.png") followed by
	 * getLogo() yields the prefix plus "a.png"; a null logo yields the prefix followed by the text
	 * "null".
	 */
	public String getLogo() {
		return "http://img-host.example/"+logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getWorktime() {
		return worktime;
	}
	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
	public boolean isIsfav() {
		return isfav;
	}
	public void setIsfav(boolean isfav) {
		this.isfav = isfav;
	}
	

}
