/*
 * Moves from adding an account to its bill screen, sending the saved account's fields rather than
 * the form's.
 */
package com.brarolix.community.activity;

import android.content.Intent;

import com.brarolix.community.model.LifePayDetailBean;

import org.json.JSONObject;

/**
 * The added account opens its bill, which is fetched again from the account's fields.
 */
class NewLifePayPreAddListener extends ResultListener {

    private final NewLifePayAty aty;

    NewLifePayPreAddListener(NewLifePayAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        LifePayDetailBean bean = parse(result, LifePayDetailBean.class);
        // A null or missing result leaves the user on this screen.
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(aty, LifePayDetailAty.class);
        intent.putExtra("provinceid", bean.getProvinceid());
        intent.putExtra("provincename", bean.getProvincename());
        intent.putExtra("cityid", bean.getCityid());
        intent.putExtra("cityname", bean.getCityname());
        intent.putExtra("projectid", bean.getProjectid());
        intent.putExtra("projectname", bean.getProjectname());
        intent.putExtra("companyid", bean.getCompanyid());
        intent.putExtra("companyname", bean.getCompanyname());
        intent.putExtra("useraccount", bean.getUseraccount());
        // The payment type comes from this screen, not from the answer.
        intent.putExtra("lifetypeid", aty.lifeTypeId);
        aty.startActivity(intent);
        // The add screen closes, so back from the bill skips it.
        aty.finish();
    }
}
