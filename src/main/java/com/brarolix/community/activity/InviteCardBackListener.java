/*
 * Back button of the invite card screen, acting as BackClickListener does.
 */
package com.brarolix.community.activity;

class InviteCardBackListener extends BackClickListener {

    InviteCardBackListener(InviteCardAty aty) {
        super(aty);
    }
}
