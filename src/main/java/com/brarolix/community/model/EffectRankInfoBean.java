package com.brarolix.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * An influence ranking (week or total): its title line and the ranked users' blocks.
 */
public class EffectRankInfoBean implements Serializable {

    private String tip;
    private List<CommonBean> list;

    public String getTip() {
        return tip;
    }

    public List<CommonBean> getList() {
        return list;
    }
}
