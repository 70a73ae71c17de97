/*
 * Back button of the invite success screen, acting as BackClickListener does.
 */
package com.brarolix.community.activity;

class InvitedSuccessBackListener extends BackClickListener {

    InvitedSuccessBackListener(InvitedSuccess aty) {
        super(aty);
    }
}
