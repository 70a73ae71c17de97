/*
 * Holds one coupon's id, name, description, face value, validity and status, all read-only except
 * select. select is the only mutable field, so the chosen coupon is marked on the item itself
 * through setSelect.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A coupon; faceValue is the amount it takes off, as text; select marks the chosen one.
 */
public class CouponInfoBean implements Serializable {

    private int couponId;
    private String name;
    private String description;
    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    private String faceValue;
    /**
     * The validity bounds are strings as the server sends them; nothing here parses or compares
     * them.
     */
    private String validStart;
    private String validEnd;
    private int status;
    private boolean select;

    public int getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getValidStart() {
        return validStart;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
