/*
 * Stores one record of string fields naming a lifetypeid, province, city, project, company and
 * user account, together with deal account, balance, contract and payment-day fields, an int
 * hasowe flag and a tip message. It only holds values and computes nothing.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class HistoryLifePay implements Serializable {

    /**
     * A String here but an int in LifePayBean's HistorylistEntity and LifetypelistEntity, so
     * matching a record to a type needs a conversion. "3" equals 3 only after
     * Integer.parseInt("3"), which throws NumberFormatException on null or non-numeric text.
     */
    private String lifetypeid;
    private String provinceid;
    private String provincename;
    private String cityid;
    private String cityname;
    private String projectid;
    private String projectname;
    private String companyid;
    private String companyname;
    private String useraccount;
    private String dealusercode;
    private String dealaccount;
    private String dealaccountname;
    /**
     * Kept as text, so parse it before arithmetic; new BigDecimal("12.50") keeps the cents exact
     * where a double may not.
     */
    private String dealbalance;
    private String dealcontractno;
    /**
     * Stored as the text it was set with; nothing here reads it as a date or a number.
     */
    private String dealpaymentday;
    /**
     * The only int in the class; it is 0 until setHasowe is called, and no value is rejected.
     */
    private int hasowe;
    private String tipmsg;

    public void setHasowe(int hasowe) {
        this.hasowe = hasowe;
    }

    public void setTipmsg(String tipmsg) {
        this.tipmsg = tipmsg;
    }

    public void setLifetypeid(String lifetypeid) {
        this.lifetypeid = lifetypeid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public void setDealusercode(String dealusercode) {
        this.dealusercode = dealusercode;
    }

    public void setDealaccount(String dealaccount) {
        this.dealaccount = dealaccount;
    }

    public void setDealaccountname(String dealaccountname) {
        this.dealaccountname = dealaccountname;
    }

    public void setDealbalance(String dealbalance) {
        this.dealbalance = dealbalance;
    }

    public void setDealcontractno(String dealcontractno) {
        this.dealcontractno = dealcontractno;
    }

    public void setDealpaymentday(String dealpaymentday) {
        this.dealpaymentday = dealpaymentday;
    }

    public int getHasowe() {
        return hasowe;
    }

    public String getTipmsg() {
        return tipmsg;
    }

    public String getLifetypeid() {
        return lifetypeid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getProjectname() {
        return projectname;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public String getDealusercode() {
        return dealusercode;
    }

    public String getDealaccount() {
        return dealaccount;
    }

    public String getDealaccountname() {
        return dealaccountname;
    }

    public String getDealbalance() {
        return dealbalance;
    }

    public String getDealcontractno() {
        return dealcontractno;
    }

    public String getDealpaymentday() {
        return dealpaymentday;
    }
}
