package com.brarolix.community.ui;

import android.view.View;

/**
 * A layout that scrolls a header away before it lets a fragment's content scroll.
 */
public interface ContentViewHost {

    /**
     * A fragment that tells the host which of its views scrolls.
     */
    interface ContentViewProvider {
        View getContentView();
    }
}
