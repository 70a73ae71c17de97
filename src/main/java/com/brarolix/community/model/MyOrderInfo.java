/*
 * Holds one page of orders: the total count, the page limit and the orders themselves, each
 * settable and returned as stored, with both counts reading 0 until set.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class MyOrderInfo implements Serializable {
	private int total;
	private int pagelimit;
	private List<Order> list;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPagelimit(int pagelimit) {
		this.pagelimit = pagelimit;
	}

	public void setList(List<Order> list) {
		this.list = list;
	}

	public int getTotal() {
		return total;
	}

	public int getPagelimit() {
		return pagelimit;
	}

	public List<Order> getList() {
		return list;
	}
}
