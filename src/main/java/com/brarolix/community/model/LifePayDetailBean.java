/*
 * Holds the details of one life-payment deal as plain data: where it is (province, city, project),
 * who collects (company), how it is paid (recharge way), what is bought (product), and the deal's
 * own account, balance, contract number and payment day. Every field has one setter that stores
 * the given value unchecked and one getter that returns it. The bean keeps no rules of its own, so
 * any null or empty string passes through unchanged. Most places and parties come as an id and a
 * name kept side by side, and nothing ties the two together.
 */
package com.brarolix.community.model;

import java.io.Serializable;

public class LifePayDetailBean implements Serializable {

    /**
     * The only numeric field. It is an int that reads 0 until set, so 0 cannot be told apart from
     * a type that was never filled in.
     */
    private int dealtype;
    private String provinceid;
    /**
     * The name is stored apart from provinceid, and setting one leaves the other as it was. A
     * caller that changes the province must set both; the same holds for each id and name pair
     * below.
     */
    private String provincename;
    private String cityid;
    private String cityname;
    private String projectid;
    private String projectname;
    private String companyid;
    private String companyname;
    private String rechargewayid;
    private String rechargewayname;
    private String useraccount;
    private String productid;
    private String productname;
    private String dealusercode;
    private String dealaccount;
    private String dealaccountname;
    /**
     * Kept as text, not a number. A caller that adds or compares balances must parse it first and
     * handle a null or non-numeric value itself.
     */
    private String dealbalance;
    private String dealcontractno;
    /**
     * Also text, so its format is whatever the setter was given; nothing here parses or checks it.
     */
    private String dealpaymentday;

    public void setDealtype(int dealtype) {
        this.dealtype = dealtype;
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

    public void setRechargewayid(String rechargewayid) {
        this.rechargewayid = rechargewayid;
    }

    public void setRechargewayname(String rechargewayname) {
        this.rechargewayname = rechargewayname;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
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

    public int getDealtype() {
        return dealtype;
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

    public String getRechargewayid() {
        return rechargewayid;
    }

    public String getRechargewayname() {
        return rechargewayname;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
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
