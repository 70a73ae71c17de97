package com.brarolix.community.model;

import java.io.Serializable;

/**
 * One line of an order's product_list as it is sent: product_id, price and qty (the property
 * fee order of WuyePayAty names the product productid and adds productindex).
 */
public class ProductShort implements Serializable {

    private int product_id;
    private String productid;
    private String productindex;
    private String price;
    private int qty;

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductindex(String productindex) {
        this.productindex = productindex;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
