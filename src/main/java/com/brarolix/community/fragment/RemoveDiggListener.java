package com.brarolix.community.fragment;

/**
 * A like taken back shows on its row.
 */
class RemoveDiggListener extends AddDiggListener {

    RemoveDiggListener(HomepagerFragment fragment, int position) {
        super(fragment, position, 0);
    }
}
