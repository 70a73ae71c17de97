/*
 * Holds a BrarolixFeed.UserInfo together with a list of BrarolixFeed.FeedInfo items and a list of
 * GarlleryInfo images, each list with its own counts; at the outer level only feedtotal has
 * accessors.
 */
package com.brarolix.model;

import java.util.ArrayList;

/*
{
  "user": {...},
  "feedlist": [],
  "feedlistcount": ...,
  "feedtotal": ...,
  "gallerylist": [],
  "gallerytotal": ...
}
*/
public class BrarolixPersonDataModel {
    public BrarolixFeed.UserInfo user;
    public ArrayList<BrarolixFeed.FeedInfo> feedlist;
    /**
     * feedlistcount and feedtotal are separate ints, and nothing here ties either of them to
     * feedlist.size().
     */
    public int feedlistcount;
    public int feedtotal;
    public int gallerytotal;
    public ArrayList<GarlleryInfo> gallerylist;

    public void setFeedtotal(int feedtotal) {
        this.feedtotal = feedtotal;
    }

    public int getFeedtotal() {
        return feedtotal;
    }

    public static class GarlleryInfo {
        public int imgid;
        public String imgkey;
        public int sortorder;

        public int getImgid() {
            return imgid;
        }

        public void setImgid(int imgid) {
            this.imgid = imgid;
        }

        public String getImgkey() {
            return imgkey;
        }

        public void setImgkey(String imgkey) {
            this.imgkey = imgkey;
        }

        public int getSortorder() {
            return sortorder;
        }

        public void setSortorder(int sortorder) {
            this.sortorder = sortorder;
        }


    }
}
