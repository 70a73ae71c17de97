/*
 * Passes the MeSearhNeighborAty screen to BackClickListener and adds nothing of its own.
 */
package com.brarolix.community.activity;

class MeSearchBackListener extends BackClickListener {

    MeSearchBackListener(MeSearhNeighborAty aty) {
        super(aty);
    }
}
