/*
 * Lists the screen's enabledItems as one-line text rows, with nameOf supplying each category's
 * catname as the row's name.
 */
package com.brarolix.community.activity;

import com.brarolix.community.model.FeedType;

/**
 * The open sale categories.
 */
class SaleAtyItem1Adapter extends NamesAdapter<FeedType.GoodcatlistEntity> {

    SaleAtyItem1Adapter(SaleAtyItem1 aty) {
        super(aty, android.R.layout.simple_list_item_1, aty.enabledItems);
    }

    @Override
    protected String nameOf(FeedType.GoodcatlistEntity item) {
        return item.getCatname();
    }
}
