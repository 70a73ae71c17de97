package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the user's influence history: a description, the points it brought in total
 * and their detail lines.
 */
public class EffectOwnRecordBean implements Serializable {

    private String description;
    private int total;
    private ArrayList<DetailBean> detail;

    public String getDescription() {
        return description;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean implements Serializable {
        private String description;
        private int total;

        public String getDescription() {
            return description;
        }

        public int getTotal() {
            return total;
        }
    }
}
