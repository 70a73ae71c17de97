package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A category opens its subcategories; "fp" is its place in the whole category list.
 */
class SaleAtyItem1ItemClickListener implements AdapterView.OnItemClickListener {

    private final SaleAtyItem1 aty;

    SaleAtyItem1ItemClickListener(SaleAtyItem1 aty) {
        this.aty = aty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int fp = aty.goodCategories.indexOf(aty.enabledItems.get(position));
        aty.startActivity(new Intent(aty, SaleAtyItem2.class).putExtra("fp", fp));
    }
}
