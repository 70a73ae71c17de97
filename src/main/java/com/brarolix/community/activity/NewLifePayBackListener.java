/*
 * Back button of the new payment account screen, acting as BackClickListener does.
 */
package com.brarolix.community.activity;

class NewLifePayBackListener extends BackClickListener {

    NewLifePayBackListener(NewLifePayAty aty) {
        super(aty);
    }
}
