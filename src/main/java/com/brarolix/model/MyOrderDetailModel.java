/*
 * Extends an order list entry with the details of a single order: times, receiver contact and
 * address, note, coupon and discount descriptions with their amounts, and the cart total. All
 * fields are read-only.
 */
package com.brarolix.model;

public class MyOrderDetailModel extends MyOrderModel.Orderlits {
	private String ordertime;
	private String predeliverytime;
	private String receiver;
	private String receivephone;
	private String receiveaddress;
	private String comment;
	private String coupondes;
	/**
	 * Money amounts are float values, and this class does no arithmetic on them.
	 */
	private float couponfee;
	private String discountdes;
	private float discount;
	private float carttotal;

	public String getOrdertime() {
		return ordertime;
	}

	public String getPredeliverytime() {
		return predeliverytime;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getReceivephone() {
		return receivephone;
	}

	public String getReceiveaddress() {
		return receiveaddress;
	}

	public String getComment() {
		return comment;
	}

	public String getCoupondes() {
		return coupondes;
	}

	public float getCouponfee() {
		return couponfee;
	}

	public String getDiscountdes() {
		return discountdes;
	}

	public float getDiscount() {
		return discount;
	}

	public float getCarttotal() {
		return carttotal;
	}
}
