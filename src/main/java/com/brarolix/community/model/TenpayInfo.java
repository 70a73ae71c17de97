/*
 * Carries WeChat pay request values as read-only strings. No setters exist, so they are passed on
 * exactly as they were filled.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * The WeChat pay request of an order (pay-info's wxPayInfo).
 */
public class TenpayInfo implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Even the timestamp is kept as text, so no conversion is needed to hand it on.
     */
    private String timestamp;
    private String packagevalue;
    /**
     * Nothing here checks or computes the signature.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getSign() {
        return sign;
    }
}
