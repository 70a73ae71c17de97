package com.brarolix.model;

/**
 * Same fields as BrarolixPersonDataModel.GarlleryInfo, but the two are separate types.
 */
public class Gallery {

	public int 				sortorder;
	public int 				imgid;
	public String 			imgkey;
}
