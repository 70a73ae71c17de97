/*
 * Describes one page of coupons: totals and paging numbers in the outer object, and a list of
 * Coupon entries. Coupon is a static nested class, so it can be built on its own without a
 * CouponList. Values are kept exactly as set, no field is computed from another, and the list is
 * shared by reference.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponList implements Serializable {

    /**
     * total is not derived from couponlist.size(), so a page of 10 coupons can carry total 37.
     */
    private int total;
    private int lasttime;
    private int pagelimit;// 每页个数
    private List<Coupon> couponlist;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLasttime(int lasttime) {
        this.lasttime = lasttime;
    }

    public void setPagelimit(int pagelimit) {
        this.pagelimit = pagelimit;
    }

    public void setCouponlist(List<Coupon> couponlist) {
        this.couponlist = couponlist;
    }

    public int getTotal() {
        return total;
    }

    public int getLasttime() {
        return lasttime;
    }

    public int getPagelimit() {
        return pagelimit;
    }

    public List<Coupon> getCouponlist() {
        return couponlist;
    }

    public static class Coupon implements Serializable{

        private String facevalue;
        /**
         * couponid, typeid and storeid are ints that read as 0 until set.
         */
        private int couponid;
        private int typeid;
        private String name;
        private String storename;
        private String description;
        /**
         * validstart and validend are kept as strings. Nothing here parses them or checks that the
         * start comes before the end.
         */
        private String validstart;
        private String validend;
        /**
         * status is a string, with statusdes stored beside it as a separate value, and the class
         * does not keep the two in step.
         */
        private String status;
        private String statusdes;
        /**
         * It is read through isSelect() and written through setIsSelect(). It defaults to false,
         * so a newly built Coupon starts unselected.
         */
        private boolean isSelect;//是否被选择  状态 true 选中 false 未选中
        private int storeid;

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public void setFacevalue(String facevalue) {
            this.facevalue = facevalue;
        }

        public void setCouponid(int couponid) {
            this.couponid = couponid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setValidstart(String validstart) {
            this.validstart = validstart;
        }

        public void setValidend(String validend) {
            this.validend = validend;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusdes(String statusdes) {
            this.statusdes = statusdes;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public String getFacevalue() {
            return facevalue;
        }

        public int getCouponid() {
            return couponid;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getName() {
            return name;
        }

        public String getStorename() {
            return storename;
        }

        public String getDescription() {
            return description;
        }

        public String getValidstart() {
            return validstart;
        }

        public String getValidend() {
            return validend;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusdes() {
            return statusdes;
        }

        public int getStoreid() {
            return storeid;
        }
    }
}
