/*
 * Turns a city's company list into picker names; showCompanies is shared with
 * NewLifePayTypeInfoListener.
 */
package com.brarolix.community.activity;

import com.brarolix.community.model.LifePayCompInfo;
import com.brarolix.community.model.LifePayInfo;

import org.json.JSONObject;

/**
 * The payment companies of the chosen city; none of them is chosen yet.
 */
class NewLifePayCityInfoListener extends ResultListener {

    private final NewLifePayAty aty;

    NewLifePayCityInfoListener(NewLifePayAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        showCompanies(aty, result);
    }

    static void showCompanies(NewLifePayAty aty, JSONObject result) {
        aty.compInfo = parse(result, LifePayCompInfo.class);
        // -1 means no company chosen, which NewLifePayNextListener refuses until the user picks
        // again.
        aty.companyIndex = -1;
        // Cleared before refilling so names from the previous city do not stay; a null result or
        // missing list leaves it empty.
        aty.companyNames.clear();
        if (aty.compInfo != null && aty.compInfo.getCompanylist() != null) {
            for (LifePayInfo.CompanylistEntity company : aty.compInfo.getCompanylist()) {
                aty.companyNames.add(company.getCompanyname());
            }
        }
    }
}
