/*
 * Gives the subcategory screen the shared BackClickListener back behaviour.
 */
package com.brarolix.community.activity;

class SaleAtyItem2BackListener extends BackClickListener {

    SaleAtyItem2BackListener(SaleAtyItem2 aty) {
        super(aty);
    }
}
