/*
 * Holds a page of FeedBean.FlowlistEntity rows with one UserinfoEntity, a flow tip text and a flow
 * total, reusing FeedBean's nested types rather than declaring its own. All fields are stored and
 * returned as set.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {

    private String lasttime;
    private int page;
    /**
     * Plain int; nothing limits it to 0 or 1.
     */
    private int iscommunity;
    private FeedBean.FlowlistEntity.UserinfoEntity userinfo;
    private List<FeedBean.FlowlistEntity> flowlist;
    private String flowtip;
    /**
     * Set separately from flowlist, and nothing checks it against flowlist.size(), so a total of
     * 50 with a list of 10 entries is accepted as is.
     */
    private int flowtotal;

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setIscommunity(int iscommunity) {
        this.iscommunity = iscommunity;
    }

    public void setUserinfo(FeedBean.FlowlistEntity.UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    public String getFlowtip() {
        return flowtip;
    }

    public void setFlowtip(String flowtip) {
        this.flowtip = flowtip;
    }

    public int getFlowtotal() {
        return flowtotal;
    }

    public void setFlowtotal(int flowtotal) {
        this.flowtotal = flowtotal;
    }

    public void setFlowlist(List<FeedBean.FlowlistEntity> flowlist) {
        this.flowlist = flowlist;
    }

    public String getLasttime() {
        return lasttime;
    }

    public int getPage() {
        return page;
    }

    public int getIscommunity() {
        return iscommunity;
    }

    public FeedBean.FlowlistEntity.UserinfoEntity getUserinfo() {
        return userinfo;
    }

    /**
     * Returns the stored list itself, or null if setFlowlist was never called.
     */
    public List<FeedBean.FlowlistEntity> getFlowlist() {
        return flowlist;
    }
}
