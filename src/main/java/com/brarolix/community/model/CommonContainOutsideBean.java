/*
 * Serializable holder for a group of scalar values and a list of CommonBaseBean items, each with a
 * matching getter and setter and no checks or derived state.
 */
package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

public class CommonContainOutsideBean implements Serializable {

    private String mc;
    private int c;
    private String mt;
    private String at;
    private int rt;
    private int z;
    private String h;
    /**
     * d is stored and returned as the same List reference, so a change made through the caller's
     * list is seen by every holder. A null list stays null.
     */
    private List<CommonBaseBean> d;


    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public List<CommonBaseBean> getD() {
        return d;
    }

    public void setD(List<CommonBaseBean> d) {
        this.d = d;
    }

}
