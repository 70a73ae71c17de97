/*
 * Serializable wrapper around an array of coupons. Each coupon is a read-only record of its store,
 * name, description, face value, status and validity bounds.
 */
package com.brarolix.model;

import java.io.Serializable;

public class CouponBean implements Serializable {
	/**
	 * Stays null until assigned, so callers must check it before iterating.
	 */
	private CouponItem[] couponlist;

	public CouponItem[] getCouponlist() {
		return couponlist;
	}

	public static class CouponItem implements Serializable {
		private int couponid;
		private int storeid;
		private String storename;
		private String name;
		private String description;
		private float facevalue;
		private int status;
		/**
		 * The validity bounds are kept as strings and are never parsed here.
		 */
		private String validstart;
		private String validend;

		public int getCouponid() {
			return couponid;
		}

		public int getStoreid() {
			return storeid;
		}

		public String getStorename() {
			return storename;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public float getFacevalue() {
			return facevalue;
		}

		public int getStatus() {
			return status;
		}

		public String getValidstart() {
			return validstart;
		}

		public String getValidend() {
			return validend;
		}
	}
}
