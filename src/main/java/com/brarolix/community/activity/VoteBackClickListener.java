/*
 * Gives the vote options screen the shared BackClickListener back behaviour.
 */
package com.brarolix.community.activity;

class VoteBackClickListener extends BackClickListener {

    VoteBackClickListener(SetVote2 aty) {
        super(aty);
    }
}
