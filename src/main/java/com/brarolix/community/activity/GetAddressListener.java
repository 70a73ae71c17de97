/*
 * Parses the response into an AdressModel. On success, it stores the model as the screen's
 * addressModel, which the commit and edit clicks check before acting, and fills the name, phone
 * and address views.
 */
package com.brarolix.community.activity;

import com.brarolix.community.model.AdressModel;

import org.json.JSONObject;

/**
 * The user's contact and address, shown and kept for the order.
 */
class GetAddressListener extends ResultListener {

    private final WuyePayAty aty;

    GetAddressListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        AdressModel model = parse(result, AdressModel.class);
        if (model == null) {
            return;
        }
        aty.addressModel = model;
        aty.name.setText(model.getContacts());
        aty.phone.setText(model.getPhone());
        // City, area, community and detail are joined with no separator.
        aty.address.setText(model.getCityname() + model.getAreaname() + model.getCommunityname() + model.getContent());
    }
}
