/*
 * Holds one order: store details, ordered items, totals and the extra fields used for order
 * details. Money amounts such as totalFee, cartTotal, taxFee and couponFee are strings, so any
 * arithmetic on them needs parsing by the caller. Store data appears twice, as flat fields and as
 * a StoreInfo object, and nothing here keeps the two in step. Every accessor stores and returns
 * values directly, with no checks.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{

    private String storeName;
    private String storePhone;
    private int storeUserId;
    private String storeUserLogo;

    /**
     * Separate from storeName, storePhone, storeUserId and storeUserLogo; setting either side does
     * not update the other.
     */
    private StoreInfo storeinfo;

    private int orderId;
    private String tradeNo;
    /**
     * Kept as a String rather than a number; no parsing happens here, so its format is whatever
     * the setter received.
     */
    private String totalFee;
    /**
     * Int status code, 0 when unset; no check limits which codes are accepted.
     */
    private int orderStatus;
    private String uniqueOrderType;
    /**
     * Items use the nested ProductBean type of ProductList; getOrderItems returns this same list
     * object, null until set.
     */
    private List<ProductList.ProductBean> orderItems;

    //订单详情所用到的
    private String tipMsg;

    /**
     * Like totalFee, these amounts are strings; nothing here checks that cartTotal, taxFee and
     * couponFee add up to totalFee.
     */
    private String cartTotal;//商品总价
    private String taxFee;//税费
    private String couponFee;//折扣费用
    private String receiveContacts;//联系人
    private String receivePhone;//联系电话

    private String receiveAddress;//收货地址
    private String orderComment;

    /**
     * Date tips are stored as ready-made strings; no date parsing or formatting happens in this
     * bean.
     */
    private String createDateTip;
    private String payDateTip;

    private int comeTag;//来自优先服务

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreUserId() {
        return storeUserId;
    }

    public void setStoreUserId(int storeUserId) {
        this.storeUserId = storeUserId;
    }

    public String getStoreUserLogo() {
        return storeUserLogo;
    }

    public void setStoreUserLogo(String storeUserLogo) {
        this.storeUserLogo = storeUserLogo;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUniqueOrderType() {
        return uniqueOrderType;
    }

    public void setUniqueOrderType(String uniqueOrderType) {
        this.uniqueOrderType = uniqueOrderType;
    }

    public List<ProductList.ProductBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<ProductList.ProductBean> orderItems) {
        this.orderItems = orderItems;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public String getCartTotal() {
        return cartTotal;
    }

    public void setCartTotal(String cartTotal) {
        this.cartTotal = cartTotal;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(String couponFee) {
        this.couponFee = couponFee;
    }

    public String getReceiveContacts() {
        return receiveContacts;
    }

    public void setReceiveContacts(String receiveContacts) {
        this.receiveContacts = receiveContacts;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public String getCreateDateTip() {
        return createDateTip;
    }

    public void setCreateDateTip(String createDateTip) {
        this.createDateTip = createDateTip;
    }

    public String getPayDateTip() {
        return payDateTip;
    }

    public void setPayDateTip(String payDateTip) {
        this.payDateTip = payDateTip;
    }

    public int getComeTag() {
        return comeTag;
    }

    public void setComeTag(int comeTag) {
        this.comeTag = comeTag;
    }

    public StoreInfo getStoreinfo() {
        return storeinfo;
    }

    public void setStoreinfo(StoreInfo storeinfo) {
        this.storeinfo = storeinfo;
    }
}
