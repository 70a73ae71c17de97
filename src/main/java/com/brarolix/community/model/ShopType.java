/*
 * Pairs a channel's id and name with a selected flag. The flag is the only field with a setter, so
 * code can mark a channel but never change its id or name.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A shop channel (/shop/channel/list); selected marks the one shown.
 */
public class ShopType implements Serializable {

    private int channelId;
    private String channelName;
    /**
     * A single flag per channel; nothing here clears the others when one is set.
     */
    private boolean selected;

    public int getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
