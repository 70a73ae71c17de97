/*
 * Groups an office page's header (title, image), its location, its SMS contact and three lists of
 * phones, staff users and service entries. Address and SMS info are single nested objects rather
 * than lists, so a page holds at most one of each. Every field is read-only here and stays null or
 * 0 until set from outside.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The police station's or government office's page (/app/police/detail, /app/govern/detail).
 */
public class PoliceBaseInfoBean implements Serializable {

    private String title;
    private String image;
    private AddressInfoBean addressInfo;
    private SmsInfoBean smsInfo;
    /**
     * Reuses PhoneListBean, the same phone row type NewWuYeModel lists.
     */
    private ArrayList<PhoneListBean> phoneList;
    private ArrayList<UserInfoBean> userList;
    /**
     * Service entries are CommonBean objects, the type other pages here also use for list items.
     */
    private ArrayList<CommonBean> serviceList;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public AddressInfoBean getAddressInfo() {
        return addressInfo;
    }

    public SmsInfoBean getSmsInfo() {
        return smsInfo;
    }

    public ArrayList<PhoneListBean> getPhoneList() {
        return phoneList;
    }

    public ArrayList<UserInfoBean> getUserList() {
        return userList;
    }

    public ArrayList<CommonBean> getServiceList() {
        return serviceList;
    }

    /**
     * Where the office is: latitude and longitude are decimal texts; marker is the map pin's
     * label.
     */
    public static class AddressInfoBean implements Serializable {
        private String title;
        private String address;
        /**
         * Kept as text, so a map caller must parse them. For example, Double.parseDouble("31.2")
         * gives 31.2, while a null value throws NullPointerException and malformed text throws
         * NumberFormatException at that point.
         */
        private String latitude;
        private String longitude;
        private String marker;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMarker() {
            return marker;
        }
    }

    /**
     * The number reports can be texted to.
     */
    public static class SmsInfoBean implements Serializable {
        private String title;
        /**
         * The SMS number is text, so leading zeros or a plus sign survive unchanged.
         */
        private String tel;

        public String getTitle() {
            return title;
        }

        public String getTel() {
            return tel;
        }
    }
}
