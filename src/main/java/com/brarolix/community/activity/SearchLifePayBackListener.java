/*
 * Gives the payment history screen the shared BackClickListener back behaviour.
 */
package com.brarolix.community.activity;

class SearchLifePayBackListener extends BackClickListener {

    SearchLifePayBackListener(SearchLifePayAty aty) {
        super(aty);
    }
}
