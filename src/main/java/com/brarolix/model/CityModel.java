/*
 * Serializable holder of a single city name, readable only.
 */
package com.brarolix.model;

import java.io.Serializable;

public class CityModel implements Serializable {
	private String cityname;

	public String getCityname() {
		return cityname;
	}
}
