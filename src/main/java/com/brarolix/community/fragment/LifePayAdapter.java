/*
 * Lists lifePayBean's lifetypelist by typename in one-line rows. lifePayBean must be parsed before
 * this is constructed, because the constructor reads the list.
 */
package com.brarolix.community.fragment;

import com.brarolix.community.activity.NamesAdapter;
import com.brarolix.community.model.LifePayBean;

/**
 * The payment types, by name.
 */
class LifePayAdapter extends NamesAdapter<LifePayBean.LifetypelistEntity> {

    LifePayAdapter(LifePayFragment fragment) {
        super(fragment.getActivity(), android.R.layout.simple_list_item_1, fragment.lifePayBean.getLifetypelist());
    }

    @Override
    protected String nameOf(LifePayBean.LifetypelistEntity item) {
        return item.getTypename();
    }
}
