/*
 * Finishes the given SelectCardTypeAty on click, through BackClickListener.
 */
package com.brarolix.community.activity;

class CardTypeBackClickListener extends BackClickListener {

    CardTypeBackClickListener(SelectCardTypeAty aty) {
        super(aty);
    }
}
