/*
 * Likewise finishes the given SelectCardTypeAty on click, as BackClickListener does.
 */
package com.brarolix.community.activity;

class CardTypeCloseClickListener extends BackClickListener {

    CardTypeCloseClickListener(SelectCardTypeAty aty) {
        super(aty);
    }
}
