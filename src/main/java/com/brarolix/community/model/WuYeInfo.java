/*
 * Holds a company's details: its name, a keyfree section with its list of clients, phone contacts,
 * products and message users, plus clickPosition, which only its own setter changes. Every nested
 * class is an inner class, not static, so each instance holds a hidden reference to a WuYeInfo.
 * Building one by hand needs an enclosing object, as in info.new PhonelistEntity(). Java
 * serialization of an entry also writes that enclosing object. Lists and entries are stored and
 * returned as given.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class WuYeInfo implements Serializable {

    private String companyname;
    private KeyfreeEntity keyfree;
    /**
     * phonelist, productlist and msguserlist read null until set, so a caller looping over them
     * must guard for that.
     */
    private List<PhonelistEntity> phonelist;
    private List<ProductlistEntity> productlist;
    private List<MsguserlistEntity> msguserlist;

    // 记录在物业客服列表的点击选项
    private int clickPosition;

    /**
     * Returns 0 until setClickPosition is called; no other method changes clickPosition.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }


    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setKeyfree(KeyfreeEntity keyfree) {
        this.keyfree = keyfree;
    }

    public void setPhonelist(List<PhonelistEntity> phonelist) {
        this.phonelist = phonelist;
    }

    public void setProductlist(List<ProductlistEntity> productlist) {
        this.productlist = productlist;
    }

    public void setMsguserlist(List<MsguserlistEntity> msguserlist) {
        this.msguserlist = msguserlist;
    }

    public String getCompanyname() {
        return companyname;
    }

    public KeyfreeEntity getKeyfree() {
        return keyfree;
    }

    public List<PhonelistEntity> getPhonelist() {
        return phonelist;
    }

    public List<ProductlistEntity> getProductlist() {
        return productlist;
    }

    public List<MsguserlistEntity> getMsguserlist() {
        return msguserlist;
    }

    /**
     * Inner (non-static) class, so it cannot be built without a WuYeInfo; the same holds for
     * Clients and the other entries below.
     */
    public class KeyfreeEntity implements Serializable {

        /**
         * An int status that reads 0 when unset; its values are not interpreted here.
         */
        private int kfstatus;
        private String logo;
        private String title;
        private String tips;
        /**
         * Entries of the sibling inner class Clients; null until setKeylist is called.
         */
        private List<Clients> keylist;

        public void setKeylist(List<Clients> keylist) {
            this.keylist = keylist;
        }

        public List<Clients> getKeylist() {
            return keylist;
        }

        public void setKfstatus(int kfstatus) {
            this.kfstatus = kfstatus;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getKfstatus() {
            return kfstatus;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }


    }
    public class Clients implements Serializable{
        /**
         * One client in keylist: an id kept as text, and a title.
         */
        private String clientid;
        private String title;

        public void setClientid(String clientid) {
            this.clientid = clientid;
        }

        public String getClientid() {
            return clientid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public class PhonelistEntity implements Serializable {

        /**
         * One phone contact. The number is kept as text, so leading zeros and signs survive, and
         * it sits beside a logo and a name.
         */
        private String tel;
        private String logo;
        private String name;

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

    }

    public class ProductlistEntity implements Serializable {

        /**
         * productid and storeid are text, while typeid and storeuserid are ints. Compare the first
         * two with equals and the other two with ==.
         */
        private String productid;
        private String productindex;
        private String name;
        private String logo;
        /**
         * price and qty are whole ints that read 0 when unset; no unit for price is set here.
         */
        private int price;
        private int qty;
        /**
         * Store details are repeated on each product entry, so two products from one store carry
         * their own copies, and nothing keeps those copies in step.
         */
        private String storeid;
        private int typeid;
        private String storename;
        private String storetel;
        private int storeuserid;
        private String storeuserlogo;

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public void setProductindex(String productindex) {
            this.productindex = productindex;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public void setStoretel(String storetel) {
            this.storetel = storetel;
        }

        public void setStoreuserid(int storeuserid) {
            this.storeuserid = storeuserid;
        }

        public void setStoreuserlogo(String storeuserlogo) {
            this.storeuserlogo = storeuserlogo;
        }

        public String getProductid() {
            return productid;
        }

        public String getProductindex() {
            return productindex;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getPrice() {
            return price;
        }

        public int getQty() {
            return qty;
        }

        public String getStoreid() {
            return storeid;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getStorename() {
            return storename;
        }

        public String getStoretel() {
            return storetel;
        }

        public int getStoreuserid() {
            return storeuserid;
        }

        public String getStoreuserlogo() {
            return storeuserlogo;
        }
    }

    public class MsguserlistEntity implements Serializable{

        /**
         * One message user: a logo, an int userid that reads 0 when unset, and a nickname.
         */
        private String logo;
        private int userid;
        private String nickname;

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUserid() {
            return userid;
        }
    }
}
