/*
 * On a tap, starts SaleAty with the tapped subcategory's catname as the "title" extra, then
 * finishes every activity held in LLApplication.activityStack.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A subcategory opens the sale form under its name and closes both category screens.
 */
class SaleAtyItem2ItemClickListener implements AdapterView.OnItemClickListener {

    private final SaleAtyItem2 aty;

    SaleAtyItem2ItemClickListener(SaleAtyItem2 aty) {
        this.aty = aty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        aty.startActivity(new Intent(aty, SaleAty.class).putExtra("title", aty.enabledSubItems.get(position).getCatname()));
        // The new screen is started before the loop, so finishing the stacked screens leaves it
        // showing; an activity that is not in the stack stays open.
        for (Activity activity : LLApplication.activityStack) {
            activity.finish();
        }
    }
}
