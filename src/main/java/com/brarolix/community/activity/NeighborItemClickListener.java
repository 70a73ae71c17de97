/*
 * Opens the home page of a neighbour tapped in the search results.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarolix.community.model.LinJuinfo;

/**
 * A tapped neighbour opens that neighbour's page.
 */
class NeighborItemClickListener implements AdapterView.OnItemClickListener {

    private final MeSearhNeighborAty aty;

    NeighborItemClickListener(MeSearhNeighborAty aty) {
        this.aty = aty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The instanceof check skips any row whose item is not a LinJuinfo, such as a null item.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof LinJuinfo) {
            Intent intent = new Intent(aty, HomeAty.class);
            // The neighbour's user id goes under the key "authroid", the name HomeAty reads it by.
            intent.putExtra("authroid", ((LinJuinfo) item).getUserid());
            aty.startActivity(intent);
        }
    }
}
