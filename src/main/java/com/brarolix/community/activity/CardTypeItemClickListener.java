/*
 * A tapped position picks the matching entry from the screen's feedTypeItems, hands it to SetVote1
 * under "DataflowtypelistEntity" and closes the type screen.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A feed type starts its publishing steps.
 */
class CardTypeItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectCardTypeAty aty;

    CardTypeItemClickListener(SelectCardTypeAty aty) {
        this.aty = aty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(aty, SetVote1.class);
        intent.putExtra("DataflowtypelistEntity", aty.feedTypeItems.get(position));
        aty.startActivity(intent);
        // Finishing here means the type screen is not left underneath SetVote1.
        aty.finish();
    }
}
