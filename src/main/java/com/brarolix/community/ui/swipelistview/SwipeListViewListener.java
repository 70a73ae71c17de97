package com.brarolix.community.ui.swipelistview;

/**
 * Told when a row has been swiped open, with the row's position.
 */
public interface SwipeListViewListener {
    void onItemAction(int position);
}
