/*
 * Bundles feed and gallery counts with a Gallery list, one Feed and a Userinfo as a Serializable
 * object with public fields.
 */
package com.brarolix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * changing the fields changes it.
 */
public class InfoModel implements Serializable{
	public int 					feedtotals;
	public int 					gallerytotals;

	public ArrayList<Gallery> get_gallerylists() {
		return _gallerylists;
	}

	public void set_gallerylists(ArrayList<Gallery> _gallerylists) {
		this._gallerylists = _gallerylists;
	}

	public ArrayList<Gallery> 		_gallerylists;
	public Feed 					_feed;
	public Userinfo 				_userInfo;

	public int getFeedtotals() {
		return feedtotals;
	}

	public void setFeedtotals(int feedtotals) {
		this.feedtotals = feedtotals;
	}

	public int getGallerytotals() {
		return gallerytotals;
	}

	public void setGallerytotal(int gallerytotals) {
		this.gallerytotals = gallerytotals;
	}
}
