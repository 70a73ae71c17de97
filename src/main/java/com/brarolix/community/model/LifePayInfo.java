/*
 * Holds the life-payment setup for one project: the project, the user's own province and city, the
 * cities that can be chosen and the companies that can be chosen. The two lists are stored and
 * returned as the very ArrayList objects passed in, so changes a caller makes to a list returned
 * by a getter show up in the bean. The nested classes are static, so their entries can be built
 * without an enclosing LifePayInfo.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LifePayInfo implements Serializable {

    private String projectid;
    private String projectname;
    /**
     * The user's province and city are each kept as an id plus a name. They are separate from the
     * entries in citylist, and nothing here checks that they appear there.
     */
    private String userprovinceid;
    private String userprovincename;
    private String usercityid;
    private String usercityname;
    /**
     * Declared as ArrayList rather than List, so the setter needs that concrete type. Either list
     * reads null until set.
     */
    private ArrayList<CitylistEntity> citylist;
    private ArrayList<CompanylistEntity> companylist;

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setUserprovinceid(String userprovinceid) {
        this.userprovinceid = userprovinceid;
    }

    public void setUserprovincename(String userprovincename) {
        this.userprovincename = userprovincename;
    }

    public void setUsercityid(String usercityid) {
        this.usercityid = usercityid;
    }

    public void setUsercityname(String usercityname) {
        this.usercityname = usercityname;
    }

    public void setCitylist(ArrayList<CitylistEntity> citylist) {
        this.citylist = citylist;
    }

    public void setCompanylist(ArrayList<CompanylistEntity> companylist) {
        this.companylist = companylist;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getProjectname() {
        return projectname;
    }

    public String getUserprovinceid() {
        return userprovinceid;
    }

    public String getUserprovincename() {
        return userprovincename;
    }

    public String getUsercityid() {
        return usercityid;
    }

    public String getUsercityname() {
        return usercityname;
    }

    public ArrayList<CitylistEntity> getCitylist() {
        return citylist;
    }

    public ArrayList<CompanylistEntity> getCompanylist() {
        return companylist;
    }

    public static class CitylistEntity implements Serializable {

        /**
         * Each city entry carries its province too, so a flat citylist can still be grouped by
         * province.
         */
        private String provinceid;
        private String provincename;
        private String cityid;
        private String cityname;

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
    }

    public static class CompanylistEntity implements Serializable {

        /**
         * One selectable company, as an id and a display name.
         */
        private String companyid;
        private String companyname;

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getCompanyid() {
            return companyid;
        }

        public String getCompanyname() {
            return companyname;
        }
    }
}
