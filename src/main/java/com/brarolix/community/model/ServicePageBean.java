/*
 * Wraps the service page as an ordered list of titled groups. Each group holds its entries as
 * CommonBean items, and both levels are read-only here.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The service page: groups of service entries, each under a title.
 */
public class ServicePageBean implements Serializable {

    private ArrayList<ServiceListBean> serviceList;

    public ArrayList<ServiceListBean> getServiceList() {
        return serviceList;
    }

    /**
     * One titled group; the title and its entries are kept together so they display as a unit.
     */
    public static class ServiceListBean implements Serializable {
        private String title;
        private List<CommonBean> list;

        public String getTitle() {
            return title;
        }

        public List<CommonBean> getList() {
            return list;
        }
    }
}
