package com.brarolix.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the door-key application form offers (/app/property/get-apply-info): the areas,
 * buildings and units to pick from, and the rule and agreement pages.
 */
public class ApplyKFInfo implements Serializable {

    private ArrayList<String> areaList;
    private ArrayList<String> buildingList;
    private ArrayList<String> unitList;
    private String applyRulePageUrl;
    private String agreementPageUrl;

    public ArrayList<String> getAreaList() {
        return areaList;
    }

    public ArrayList<String> getBuildingList() {
        return buildingList;
    }

    public ArrayList<String> getUnitList() {
        return unitList;
    }

    public String getApplyRulePageUrl() {
        return applyRulePageUrl;
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }
}
