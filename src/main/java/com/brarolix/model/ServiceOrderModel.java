/*
 * Holds one service order: order id, receive code, total fee, description, tip message and trade
 * number, all public with plain accessors.
 */
package com.brarolix.model;

/**
 * <p>服务订单</p>
 */
public class ServiceOrderModel {
	public int orderid,receivecode;
	public float totalfee;
	public String description;
	public String tipmsg;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public float getTotalfee() {
		return totalfee;
	}
	public void setTotalfee(float totalfee) {
		this.totalfee = totalfee;
	}
	public String getTradeno() {
		return tradeno;
	}
	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	/**
	 * Declared below the accessors that use it, which does not change how they behave; it starts
	 * as null.
	 */
	public String tradeno;
	public void setReceivecode(int receivecode) {
		this.receivecode = receivecode;
	}
	public void setTipmsg(String tipmsg) {
		this.tipmsg = tipmsg;
	}
	public int getReceivecode() {
		return receivecode;
	}
	public String getTipmsg() {
		return tipmsg;
	}
	

}
