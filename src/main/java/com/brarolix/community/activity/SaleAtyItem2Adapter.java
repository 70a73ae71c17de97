/*
 * Lists the screen's enabledSubItems as one-line text rows, with nameOf supplying each
 * subcategory's catname as the row's name.
 */
package com.brarolix.community.activity;

import com.brarolix.community.model.FeedType;

/**
 * The open subcategories of the chosen sale category.
 */
class SaleAtyItem2Adapter extends NamesAdapter<FeedType.GoodcatlistEntity.SBEntity> {

    SaleAtyItem2Adapter(SaleAtyItem2 aty) {
        super(aty, android.R.layout.simple_list_item_1, aty.enabledSubItems);
    }

    @Override
    protected String nameOf(FeedType.GoodcatlistEntity.SBEntity item) {
        return item.getCatname();
    }
}
