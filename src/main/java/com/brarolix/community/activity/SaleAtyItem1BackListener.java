/*
 * Gives the first category screen the shared BackClickListener back behaviour.
 */
package com.brarolix.community.activity;

class SaleAtyItem1BackListener extends BackClickListener {

    SaleAtyItem1BackListener(SaleAtyItem1 aty) {
        super(aty);
    }
}
