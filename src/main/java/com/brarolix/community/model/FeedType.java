/*
 * Holds two independent catalogues: a titled list of data-flow type entries and a two-level goods
 * category tree. Each DataflowtypelistEntity carries two int ids and several strings. Each
 * GoodcatlistEntity holds a first-level id with a sublist of SBEntity second-level entries. All
 * nested classes are static, every accessor stores or returns the value as given, and the lists
 * are shared by reference.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class FeedType implements Serializable {


    private String dataflowtypetitle;

    private List<DataflowtypelistEntity> dataflowtypelist;

    public void setDataflowtypetitle(String dataflowtypetitle) {
        this.dataflowtypetitle = dataflowtypetitle;
    }

    public void setDataflowtypelist(List<DataflowtypelistEntity> dataflowtypelist) {
        this.dataflowtypelist = dataflowtypelist;
    }

    public String getDataflowtypetitle() {
        return dataflowtypetitle;
    }

    public List<DataflowtypelistEntity> getDataflowtypelist() {
        return dataflowtypelist;
    }

    public static class DataflowtypelistEntity implements Serializable {
        /**
         * datatype and categoryid are separate ints, and nothing requires either to be unique
         * across the list, so two entries with datatype 1 are both kept.
         */
        private int datatype;
        private int categoryid;
        private String title;
        private String description;
        private String icon;
        /**
         * placeholder and defaultcontent are independent strings, and either may be null.
         */
        private String placeholder;
        private String defaultcontent;

        public void setDatatype(int datatype) {
            this.datatype = datatype;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public void setDefaultcontent(String defaultcontent) {
            this.defaultcontent = defaultcontent;
        }

        public int getDatatype() {
            return datatype;
        }

        public int getCategoryid() {
            return categoryid;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public String getDefaultcontent() {
            return defaultcontent;
        }
    }


    /**
     * goodcatlist is declared after the nested DataflowtypelistEntity class, but it is a field of
     * FeedType and is filled separately from dataflowtypelist.
     */
    private List<GoodcatlistEntity> goodcatlist;

    public List<GoodcatlistEntity> getGoodcatlist() {
        return goodcatlist;
    }

    public void setGoodcatlist(List<GoodcatlistEntity> goodcatlist) {
        this.goodcatlist = goodcatlist;
    }

    public static class GoodcatlistEntity implements Serializable {

        private String catname;
        /**
         * firstcatid identifies this top-level category. Its SBEntity children are linked to it
         * only by being in its sublist, because they do not store firstcatid.
         */
        private int firstcatid;
        /**
         * status is stored on both levels independently, so a child can hold a status different
         * from its parent, such as parent 0 and child 1.
         */
        private int status;

        private List<SBEntity> sublist;

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public int getFirstcatid() {
            return firstcatid;
        }

        public void setFirstcatid(int firstcatid) {
            this.firstcatid = firstcatid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<SBEntity> getSublist() {
            return sublist;
        }

        public void setSublist(List<SBEntity> sublist) {
            this.sublist = sublist;
        }

        /**
         * SBEntity is nested two levels deep and is referenced as
         * FeedType.GoodcatlistEntity.SBEntity.
         */
        public static class SBEntity implements Serializable  {
            private String catname;
            /**
             * secondcatid is not checked for uniqueness within the sublist.
             */
            private int secondcatid;
            private int status;

            public String getCatname() {
                return catname;
            }

            public void setCatname(String catname) {
                this.catname = catname;
            }

            public int getSecondcatid() {
                return secondcatid;
            }

            public void setSecondcatid(int secondcatid) {
                this.secondcatid = secondcatid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
