/*
 * Holds two lists: history entries, each with a lifetypeid, lifetradeno, typename and logo, and
 * type entries with the same fields minus lifetradeno. The two nested classes are separate types,
 * so one cannot stand in for the other even where their fields match.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class LifePayBean implements Serializable {

    /**
     * Null until setHistorylist is called, and the getter returns the stored list itself.
     */
    private List<HistorylistEntity> historylist;
    private List<LifetypelistEntity> lifetypelist;

    public void setHistorylist(List<HistorylistEntity> historylist) {
        this.historylist = historylist;
    }

    public void setLifetypelist(List<LifetypelistEntity> lifetypelist) {
        this.lifetypelist = lifetypelist;
    }

    public List<HistorylistEntity> getHistorylist() {
        return historylist;
    }

    public List<LifetypelistEntity> getLifetypelist() {
        return lifetypelist;
    }

    /**
     * Differs from LifetypelistEntity only by lifetradeno; copying between them means setting each
     * shared field by hand.
     */
    public static class HistorylistEntity implements Serializable{

        /**
         * An int here, while HistoryLifePay keeps lifetypeid as a String, so lookups across the
         * two need a conversion.
         */
        private int lifetypeid;
        private String lifetradeno;
        private String typename;
        private String logo;

        public void setLifetypeid(int lifetypeid) {
            this.lifetypeid = lifetypeid;
        }

        public void setLifetradeno(String lifetradeno) {
            this.lifetradeno = lifetradeno;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public int getLifetypeid() {
            return lifetypeid;
        }

        public String getLifetradeno() {
            return lifetradeno;
        }

        public String getTypename() {
            return typename;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * One available type, keyed by an int lifetypeid with its name and logo.
     */
    public static class LifetypelistEntity implements Serializable {

        private int lifetypeid;
        private String typename;
        private String logo;

        public void setLifetypeid(int lifetypeid) {
            this.lifetypeid = lifetypeid;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public int getLifetypeid() {
            return lifetypeid;
        }

        public String getTypename() {
            return typename;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
