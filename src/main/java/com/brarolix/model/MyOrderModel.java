/*
 * Serializable list of orders. Each Orderlits entry holds an order's id, trade number, status,
 * total, receive code, tip message, its store and its line items. status is the only field with a
 * setter, so an order's state can be updated in place.
 */
package com.brarolix.model;

import java.io.Serializable;
import java.util.List;

public class MyOrderModel implements Serializable {
	private List<Orderlits> list;

	public List<Orderlits> getList() {
		return list;
	}

	public static class Orderlits implements Serializable {
		private int orderid;
		private String tradeno;
		private int status;
		private float totalfee;
		private String receivecode;
		private String tipmsg;
		/**
		 * Reuses the store type from XiaoMaiBuListBean, so orders and listings share one store
		 * shape.
		 */
		private XiaoMaiBuListBean.Storeinfo storeinfo;
		private List<OrderlistsItem> orderitems;

		public int getOrderid() {
			return orderid;
		}

		public String getTradeno() {
			return tradeno;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public float getTotalfee() {
			return totalfee;
		}

		public String getReceivecode() {
			return receivecode;
		}

		public String getTipmsg() {
			return tipmsg;
		}

		public XiaoMaiBuListBean.Storeinfo getStoreinfo() {
			return storeinfo;
		}

		public List<OrderlistsItem> getOrderitems() {
			return orderitems;
		}

		/**
		 * Each line item holds a name, logo, unit price and quantity; no line total is computed.
		 */
		public static class OrderlistsItem implements Serializable {
			private String name;
			private String logo;
			private float price;
			private int qty;

			public String getName() {
				return name;
			}

			public String getLogo() {
				return logo;
			}

			public float getPrice() {
				return price;
			}

			public int getQty() {
				return qty;
			}
		}
	}
}
