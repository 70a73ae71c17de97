/*
 * Serializable listing payload with a tips string, a page limit, and arrays of categories,
 * products and stores. XProduct refers to its store both by storeid and by an embedded Storeinfo;
 * buynumber and storeinfo are the only product fields with setters. Storeinfo holds the store's
 * contact, service mode, minimum fee, working hours as both strings and ints, and a Delivery of
 * date, hour and minute options. MyOrderModel reuses Storeinfo for its orders.
 */
package com.brarolix.model;

import java.io.Serializable;

public class XiaoMaiBuListBean implements Serializable {
	private String tips;
	/**
	 * pagelimit is stored as given; no paging happens in this class.
	 */
	private int pagelimit;
	private XCategory[] categorylist;
	private XProduct[] productlist;
	private Storeinfo[] storelist;

	public String getTips() {
		return tips;
	}

	public int getPagelimit() {
		return pagelimit;
	}

	public XCategory[] getCategorylist() {
		return categorylist;
	}

	public XProduct[] getProductlist() {
		return productlist;
	}

	public Storeinfo[] getStorelist() {
		return storelist;
	}

	public static class XCategory implements Serializable {
		private int categoryid;
		private String categoryname;

		public int getCategoryid() {
			return categoryid;
		}

		public String getCategoryname() {
			return categoryname;
		}
	}

	public static class XProduct implements Serializable {
		private int productid;
		private int productindex;
		private int storeid;
		private String name;
		private String logo;
		private String description;
		private String unit;
		private float price;
		/**
		 * qty and buynumber are separate counts, and only buynumber can be changed through a
		 * setter.
		 */
		private int qty;
		private int buynumber;
		/**
		 * The image list is an array that stays null when not assigned.
		 */
		private String[] imglist;
		private Storeinfo storeinfo;

		public int getProductid() {
			return productid;
		}

		public int getProductindex() {
			return productindex;
		}

		public int getStoreid() {
			return storeid;
		}

		public String getName() {
			return name;
		}

		public String getLogo() {
			return logo;
		}

		public String getDescription() {
			return description;
		}

		public String getUnit() {
			return unit;
		}

		public float getPrice() {
			return price;
		}

		public int getQty() {
			return qty;
		}

		public int getBuynumber() {
			return buynumber;
		}

		public void setBuynumber(int buynumber) {
			this.buynumber = buynumber;
		}

		public String[] getImglist() {
			return imglist;
		}

		public Storeinfo getStoreinfo() {
			return storeinfo;
		}

		/**
		 * Replaces the embedded store without touching storeid, so the two can afterwards name
		 * different stores.
		 */
		public void setStoreinfo(Storeinfo storeinfo) {
			this.storeinfo = storeinfo;
		}
	}

	public static class Storeinfo implements Serializable {
		private int storeid;
		private int storeuserid;
		private String storeuserlogo;
		private String name;
		private String tel;
		private int typeid;
		private int servicemode;
		private float minfee;
		/**
		 * Working hours appear twice, as strings and as ints, and nothing here keeps the two forms
		 * in step.
		 */
		private String workstart;
		private String workend;
		private int workstarttime;
		private int workendtime;
		private Delivery delivery;

		public int getStoreid() {
			return storeid;
		}

		public int getStoreuserid() {
			return storeuserid;
		}

		public String getStoreuserlogo() {
			return storeuserlogo;
		}

		public String getName() {
			return name;
		}

		public String getTel() {
			return tel;
		}

		public int getTypeid() {
			return typeid;
		}

		public int getServicemode() {
			return servicemode;
		}

		public float getMinfee() {
			return minfee;
		}

		public String getWorkstart() {
			return workstart;
		}

		public String getWorkend() {
			return workend;
		}

		public int getWorkstarttime() {
			return workstarttime;
		}

		public int getWorkendtime() {
			return workendtime;
		}

		public Delivery getDelivery() {
			return delivery;
		}
	}

	public static class Delivery implements Serializable {
		/**
		 * Three separate arrays of options; the class does not tie entries across them by index.
		 */
		private String[] date;
		private String[] hour;
		private String[] minute;

		public String[] getDate() {
			return date;
		}

		public String[] getHour() {
			return hour;
		}

		public String[] getMinute() {
			return minute;
		}
	}
}
