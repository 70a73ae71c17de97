/*
 * Holds a community name and id in two public fields, nothing more.
 */
package com.brarolix.model;

public class CommunityModel {

	public String name;
	public int communityid;
	 
}
