/*
 * A serializable record from the region lists. Its getters return the code and name of each level,
 * plus a community's id, name and user count. Only the city and county levels and the selected
 * flag can be changed after the object is filled.
 */
package com.brarolix.community.model;

import java.io.Serializable;

/**
 * A region or community of the region lists (province > city > county > town > village >
 * community); each list fills the codes and names down to its own level.
 */
public class AreaInfoBean implements Serializable {

    private int provinceCode;
    private String provinceName;
    private int cityCode;
    private String cityName;
    private int countyCode;
    private String countyName;
    private int townCode;
    private String townName;
    /**
     * Unlike the other level codes, the village code is a String, so it has to be compared with
     * equals.
     */
    private String villageCode;
    private String villageName;
    private int communityId;
    private String communityName;
    private int communityUserCount;
    /**
     * Selection state kept on the item itself, read with isSelected and changed with setSelected;
     * it starts false.
     */
    private boolean selected;

    public int getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getCityCode() {
        return cityCode;
    }

    /**
     * City and county are the only levels with setters, so they can be overwritten after
     * deserialization.
     */
    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(int countyCode) {
        this.countyCode = countyCode;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public int getTownCode() {
        return townCode;
    }

    public String getTownName() {
        return townName;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getCommunityUserCount() {
        return communityUserCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
