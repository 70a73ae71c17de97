/*
 * Starts NewLifePayAty with the tapped type's lifetypeid as the "lifetypeid" extra.
 */
package com.brarolix.community.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarolix.community.activity.NewLifePayAty;

/**
 * A payment type opens the form that adds an account of that type.
 */
class LifePayItemClickListener implements AdapterView.OnItemClickListener {

    private final LifePayFragment fragment;

    LifePayItemClickListener(LifePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into lifetypelist, the same list LifePayAdapter shows as
        // its rows.
        int lifeTypeId = fragment.lifePayBean.getLifetypelist().get(position).getLifetypeid();
        fragment.startActivity(new Intent(fragment.getActivity(), NewLifePayAty.class).putExtra("lifetypeid", lifeTypeId));
    }
}
