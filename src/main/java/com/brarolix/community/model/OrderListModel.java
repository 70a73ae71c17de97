/*
 * Wraps a single list of Order objects. Nothing here sets it, so it is null until filled from
 * outside.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class OrderListModel implements Serializable {

    private List<Order> orderList;

    public List<Order> getOrderList() {
        return orderList;
    }
}
