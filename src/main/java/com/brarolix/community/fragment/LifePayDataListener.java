/*
 * Stores the parsed LifePayBean on the fragment and builds the list with setupList, but only when
 * parsing succeeded and the fragment still has an activity.
 */
package com.brarolix.community.fragment;

import com.brarolix.community.activity.ResultListener;
import com.brarolix.community.model.LifePayBean;

import org.json.JSONObject;

/**
 * The payment types and the history of the user's life payments.
 */
class LifePayDataListener extends ResultListener {

    private final LifePayFragment fragment;

    LifePayDataListener(LifePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResult(JSONObject result) {
        // The field is assigned even when parsing fails, so a failed response leaves lifePayBean
        // null.
        fragment.lifePayBean = parse(result, LifePayBean.class);
        if (fragment.lifePayBean != null && fragment.getActivity() != null) {
            fragment.setupList();
        }
    }
}
