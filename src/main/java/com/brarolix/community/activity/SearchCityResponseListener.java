/*
 * Handles the city-list response for the search screen, then the taps on that list. onResult
 * parses a LifePayInfo into the screen and copies each city's name into cityNames, which
 * cityAdapter shows. Only after that does it set the adapter and make this object the list's click
 * listener, so taps can't arrive before a response.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarolix.community.model.LifePayInfo;

import org.json.JSONObject;

/**
 * The cities of the payment type fill the list; a tapped city goes back to the caller as
 * resultCityName, resultcityId and resultProId.
 */
class SearchCityResponseListener extends ResultListener implements AdapterView.OnItemClickListener {

    private final SearchCityAty aty;

    SearchCityResponseListener(SearchCityAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        aty.lifePayInfo = parse(result, LifePayInfo.class);
        if (aty.lifePayInfo != null && aty.lifePayInfo.getCitylist() != null) {
            for (LifePayInfo.CitylistEntity city : aty.lifePayInfo.getCitylist()) {
                // Names are appended, so a second response would add to names already in the list.
                aty.cityNames.add(city.getCityname());
            }
        }
        aty.listView.setAdapter(aty.cityAdapter);
        aty.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no names there is no city to return; this also covers a response that had no city
        // list.
        if (aty.cityNames.isEmpty()) {
            return;
        }
        // position indexes getCitylist directly; this matches because cityNames was filled from
        // that same list, in the same order.
        LifePayInfo.CitylistEntity city = aty.lifePayInfo.getCitylist().get(position);
        Intent data = new Intent();
        data.putExtra("resultCityName", city.getCityname());
        data.putExtra("resultcityId", city.getCityid());
        data.putExtra("resultProId", city.getProvinceid());
        aty.setResult(Activity.RESULT_OK, data);
        aty.finish();
    }
}
