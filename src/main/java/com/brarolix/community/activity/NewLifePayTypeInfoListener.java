package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;

import com.brarolix.community.model.LifePayInfo;

import org.json.JSONObject;

/**
 * The cities and, for the user's own city, the companies of this payment type. The user's city
 * is chosen to begin with; the city row then opens the city search, the company row the picker.
 */
class NewLifePayTypeInfoListener extends ResultListener implements View.OnClickListener {

    private final NewLifePayAty aty;

    NewLifePayTypeInfoListener(NewLifePayAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        LifePayInfo info = parse(result, LifePayInfo.class);
        if (info == null || info.getCitylist() == null) {
            return;
        }
        aty.lifePayInfo = info;
        for (int i = 0; i < info.getCitylist().size(); i++) {
            LifePayInfo.CitylistEntity city = info.getCitylist().get(i);
            aty.cityNames.add(city.getCityname());
            if (city.getCityid() != null && city.getCityid().equals(info.getUsercityid())) {
                aty.cityIndex = i;
                aty.cityname.setText(city.getCityname());
            }
        }
        NewLifePayCityInfoListener.showCompanies(aty, result);
        aty.scity.setOnClickListener(this);
        aty.scomp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == aty.scity) {
            aty.startActivityForResult(new Intent(aty, SearchCityAty.class).putExtra("lifetypeid", aty.lifeTypeId), 11);
        } else {
            aty.showCityPicker(aty.compname, aty.companyNames);
        }
    }
}
