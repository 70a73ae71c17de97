/*
 * Serializable payload with a company name and three lists. Phone entries hold a name, tel and
 * logo; product entries hold a name, store tel and logo; message-user entries carry no fields.
 */
package com.brarolix.model;

import java.io.Serializable;
import java.util.List;

public class WuYeBean implements Serializable {
	private String companyname;
	/**
	 * Each list stays null when never assigned.
	 */
	private List<WuYePhoneList> phonelist;
	private List<WuYeProductList> productlist;
	private List<WuYeMsguserList> msguserlist;

	public String getCompanyname() {
		return companyname;
	}

	public List<WuYePhoneList> getPhonelist() {
		return phonelist;
	}

	public List<WuYeProductList> getProductlist() {
		return productlist;
	}

	public List<WuYeMsguserList> getMsguserlist() {
		return msguserlist;
	}

	public static class WuYePhoneList implements Serializable {
		private String name;
		private String tel;
		private String logo;

		public String getName() {
			return name;
		}

		public String getTel() {
			return tel;
		}

		public String getLogo() {
			return logo;
		}
	}

	public static class WuYeProductList implements Serializable {
		private String name;
		private String storetel;
		private String logo;

		public String getName() {
			return name;
		}

		public String getStoretel() {
			return storetel;
		}

		public String getLogo() {
			return logo;
		}
	}

	/**
	 * Declares no fields or methods, so entries of this type carry no data.
	 */
	public static class WuYeMsguserList implements Serializable {
	}
}
